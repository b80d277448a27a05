/*
 * Edits the trunk board's line count, board id and protocol in a dialog and writes them to the
 * configuration file through BoardConfig. The constructor reads the file into bc and fills the
 * three fields. OK parses the fields and saves them, and Cancel only disposes the dialog. Only a
 * successful save clears bCancel, so a caller that reads bCancel after the dialog closes can tell
 * a saved change from any other close.
 */
package miriza;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Dialog that shows and saves the trunk board configuration. A saved change takes effect at the
 * next start. bCancel stays true unless OK saved it.
 */
public class JBoardConfig extends JDialog {
	boolean bCancel=true;
	private BoardConfig bc = new BoardConfig();

	public JBoardConfig(Frame parent) {
		super(parent);
		setTitle("JMiriZa [ Board Config ]");
		getContentPane().setLayout(null);
		setSize(300,180);
		setVisible(false);
		JLabel1.setText("NbLines");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,24,120,24);
		getContentPane().add(JTextNbLines);
		JTextNbLines.setBounds(150,24,110,24);
		JLabel2.setText("Board id");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(24,54,120,24);
		getContentPane().add(JTextBoard);
		JTextBoard.setBounds(150,54,110,24);
		JLabel3.setText("Protocol");
		getContentPane().add(JLabel3);
		JLabel3.setBounds(24,84,120,24);
		getContentPane().add(JTextProtocol);
		JTextProtocol.setBounds(150,84,110,24);
		JOK.setText("OK");
		getContentPane().add(JOK);
		JOK.setBounds(36,124,100,24);
		JCancel.setText("Cancel");
		getContentPane().add(JCancel);
		JCancel.setBounds(160,124,100,24);

		// the file's values, or the defaults when there is none yet
		bc.Read();
		// Read assigns nothing unless all three values are good, so one bad value shows the
		// defaults for all three: 8 lines, board 0, protocol lps0.
		JTextNbLines.setText(String.valueOf(bc.NbLines));
		JTextBoard.setText(String.valueOf(bc.id));
		JTextProtocol.setText(bc.Protocol);

		SymAction lSymAction = new SymAction();
		JOK.addActionListener(lSymAction);
		JCancel.addActionListener(lSymAction);
	}

	public JBoardConfig() {
		this((Frame)null);
	}

	public void addNotify() {
		// The size is taken before super.addNotify; once the insets are known the window grows by
		// them so the 300 by 180 content area is kept, and the flag makes this happen once.
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	boolean frameSizeAdjusted = false;

	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JTextField JTextNbLines = new JTextField();
	JTextField JTextBoard = new JTextField();
	JTextField JTextProtocol = new JTextField();
	JButton JOK = new JButton();
	JButton JCancel = new JButton();

	/**
	 * Centers the dialog over the parent rectangle.
	 */
	public void SetDlg(Dimension parentsize, Point parentloc) {
		Dimension d=getSize();
		setLocation(new Point(parentloc.x+(parentsize.width-d.width)/2,
				parentloc.y+(parentsize.height-d.height)/2));
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == JCancel)
				JCancel_actionPerformed(event);
			else if (object == JOK)
				JOK_actionPerformed(event);
		}
	}

	void JCancel_actionPerformed(ActionEvent event) {
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * Lines and board id must be integers; otherwise a message is shown and the dialog stays open.
	 */
	void JOK_actionPerformed(ActionEvent event) {
		try {
			// If the board id fails to parse, bc already holds the new NbLines, but nothing is
			// written until a later OK parses both again.
			bc.NbLines=Integer.parseInt(JTextNbLines.getText().trim());
			bc.id=Integer.parseInt(JTextBoard.getText().trim());
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this,"NbLines and Board id should be integers.");
			return;
		}
		// The protocol is trimmed but not checked, so an empty one is saved, and at its next read
		// BoardConfig.Read refuses that file and keeps its defaults.
		bc.Protocol=JTextProtocol.getText().trim();
		try {
			bc.Write();
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this,"Cannot save the configuration: " + e.getMessage());
			return;
		}
		// Set only after Write returns, so a failed save leaves bCancel true and the dialog open.
		bCancel=false;
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}
}

/*
 * Shows a fixed-size about box with the program's name and an image, closed by its OK button. The
 * constructor places each component by absolute bounds in a null layout, addNotify enlarges the
 * window once by its insets so the content area keeps its size, and SetDlg centres it over a
 * parent rectangle the caller passes in.
 */
package miriza;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * About box: the program's name and image.
 */
public class JAboutDialog extends JDialog {

	public JAboutDialog(Frame parent) {
		super(parent);
		setTitle("About JMiriZa");
		getContentPane().setLayout(null);
		setSize(280,140);
		setVisible(false);
		// The path is relative, so the image is looked up under an images folder of the working
		// folder.
		JLabelImage.setIcon(new ImageIcon("images" + File.separator + "MiriZa.gif"));
		getContentPane().add(JLabelImage);
		JLabelImage.setBounds(24,24,40,40);
		JLabel1.setText("JMiriZa - conferencing demo");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(80,32,180,24);
		JOK.setText("OK");
		getContentPane().add(JOK);
		JOK.setBounds(90,84,100,24);

		SymAction lSymAction = new SymAction();
		JOK.addActionListener(lSymAction);
	}

	public void addNotify() {
		Dimension size = getSize();
		super.addNotify();
		// The flag limits the growth by the insets to the first addNotify, so a dialog made
		// displayable again does not grow a second time.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	boolean frameSizeAdjusted = false;

	JLabel JLabelImage = new JLabel();
	JLabel JLabel1 = new JLabel();
	JButton JOK = new JButton();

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
			if (event.getSource() == JOK) {
				try {
					dispose();
				} catch (Exception e) {
				}
			}
		}
	}
}

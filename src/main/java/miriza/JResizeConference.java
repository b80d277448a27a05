/*
 * Shows one conference's allocated and joined member counts and its application string, and
 * collects a resize request: add or remove members, and how many. The caller must call SetDlg
 * before showing the dialog; it reads the counts from the board through the Conf it is given and
 * places the dialog. Resize parses the number, records action and number, and disposes with
 * bCancel false. Cancel leaves bCancel true and number at 0, so the caller can skip the resize.
 * The dialog itself only reads from the board and changes nothing there.
 */
package miriza;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jninmss.JCnfDef;
import jninmss.JCtaDef;

/**
 * Dialog that shows a conference's member counts and collects a resize: add or remove members,
 * and how many. bCancel, action and number hold the result once it is disposed.
 */
public class JResizeConference extends JDialog implements JCtaDef, JCnfDef {
	boolean bCancel=true;
	/**
	 * Defaults to adding, which matches the radio button selected in the constructor.
	 */
	int action=CNF_ADD_MEMBERS;
	int number=0;
	Conf Conf;

	public JResizeConference(Frame parent) {
		super(parent);
		setTitle("JMiriZa [ Resize Conference ]");
		getContentPane().setLayout(null);
		setSize(330,250);
		setVisible(false);
		JLabel1.setText("allocated_members");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,24,150,24);
		// The three count fields are read-only; the only inputs are Jnumber and the two radio
		// buttons.
		Jallocated_members.setEditable(false);
		getContentPane().add(Jallocated_members);
		Jallocated_members.setBounds(180,24,100,24);
		JLabel2.setText("joined_members");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(24,54,150,24);
		Jjoined_members.setEditable(false);
		getContentPane().add(Jjoined_members);
		Jjoined_members.setBounds(180,54,100,24);
		JLabel3.setText("application_string");
		getContentPane().add(JLabel3);
		JLabel3.setBounds(24,84,150,24);
		Jconference_application_string.setEditable(false);
		getContentPane().add(Jconference_application_string);
		Jconference_application_string.setBounds(180,84,100,24);
		JAdd.setText("Add members");
		JAdd.setSelected(true);
		getContentPane().add(JAdd);
		JAdd.setBounds(24,118,140,24);
		JRemove.setText("Remove members");
		getContentPane().add(JRemove);
		JRemove.setBounds(164,118,150,24);
		// The group makes the two radio buttons exclusive, and since JAdd starts selected, exactly
		// one of add or remove is chosen at any time.
		group.add(JAdd);
		group.add(JRemove);
		JLabel4.setText("number");
		getContentPane().add(JLabel4);
		JLabel4.setBounds(24,150,150,24);
		getContentPane().add(Jnumber);
		Jnumber.setBounds(180,150,100,24);
		JResize.setText("Resize");
		getContentPane().add(JResize);
		JResize.setBounds(36,196,108,24);
		JCancel.setText("Cancel");
		getContentPane().add(JCancel);
		JCancel.setBounds(172,196,108,24);

		SymAction lSymAction = new SymAction();
		JResize.addActionListener(lSymAction);
		JCancel.addActionListener(lSymAction);
	}

	public JResizeConference() {
		this((Frame)null);
	}

	public void addNotify() {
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
	JLabel JLabel4 = new JLabel();
	JTextField Jallocated_members = new JTextField();
	JTextField Jjoined_members = new JTextField();
	JTextField Jconference_application_string = new JTextField();
	JTextField Jnumber = new JTextField();
	JRadioButton JAdd = new JRadioButton();
	JRadioButton JRemove = new JRadioButton();
	ButtonGroup group = new ButtonGroup();
	JButton JResize = new JButton();
	JButton JCancel = new JButton();

	/**
	 * Fills the counts from the board and centers the dialog over the parent rectangle.
	 */
	void SetDlg(int resid, int confid, Conf conf, String application_string, Dimension d, Point pt) {
		Conf=conf;
		CNF_CONFERENCE_INFO info=new CNF_CONFERENCE_INFO();
		// Zero is the success code here; on failure the two count fields keep their old text,
		// which is blank for a new dialog.
		if (Conf.JCnf.jcnfGetConferenceInfo(resid,confid,info)==0) {
			Jallocated_members.setText(String.valueOf(info.allocated_members));
			Jjoined_members.setText(String.valueOf(info.joined_members));
		}
		Jconference_application_string.setText(application_string);
		Dimension dlg=getSize();
		// Centred over the rectangle d at pt: an 800 by 600 parent at (0, 0) and a dialog still
		// 330 by 250 give the location (235, 175).
		setLocation(new Point(pt.x+(d.width-dlg.width)/2,pt.y+(d.height-dlg.height)/2));
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == JCancel)
				JCancel_actionPerformed(event);
			else if (object == JResize)
				JResize_actionPerformed(event);
		}
	}

	void JCancel_actionPerformed(ActionEvent event) {
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * A number that is not an integer gives a message and the dialog stays open.
	 */
	void JResize_actionPerformed(ActionEvent event) {
		try {
			// Any integer is accepted, negative ones included; only text that is not an integer is
			// refused.
			number=Integer.parseInt(Jnumber.getText().trim());
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this,"Number of members should be an integer.");
			// Focus goes back to the field with its text selected, so the user can retype the
			// number at once.
			Jnumber.requestFocus();
			Jnumber.selectAll();
			return;
		}
		// The action comes from the radio buttons as they stand when Resize is pressed.
		action=JRemove.isSelected() ? CNF_REMOVE_MEMBERS : CNF_ADD_MEMBERS;
		bCancel=false;
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}
}

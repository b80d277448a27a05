/*
 * Shows a dialog that lets the user join a conference. SetDlg queries the conference's member
 * counts and capability bits through the Conf instance it is given, and displays them as text
 * fields and enabled or disabled labels. It also positions the dialog over a supplied area. The
 * user types a member string, then closes the dialog with Join or Cancel. After it closes, the
 * caller reads bCancel and member_application_string; Join sets both, and Cancel or closing the
 * window leaves bCancel true.
 */
package miriza;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import jninmss.JCnfDef;
import jninmss.JCtaDef;

/**
 * The CNF_RESCAP_* constants are used unqualified and are not declared here, so they come through
 * the two implemented interfaces.
 */
public class JJoinConference extends JDialog implements JCtaDef, JCnfDef
{
	/**
	 * Stays true unless Join is pressed, so closing the window from its title bar counts as a
	 * cancel.
	 */
	boolean bCancel=true;

	/**
	 * Identify the conference that SetDlg queries; they are stored but not used again after that
	 * call.
	 */
	int Resid,Confid;
	/**
	 * The field has the same name as its type, and in Conf.JCnf Java resolves the name to this
	 * field, so SetDlg reads the instance passed in.
	 */
	Conf Conf;
	/**
	 * Null until Join is pressed; it then holds the text field's contents, which may be empty.
	 */
	String member_application_string;
	

	public JJoinConference(Frame parent)
	{
		super(parent);
		
		setTitle("JMiriZa [ Join Conference ]");
		// With no layout manager, each control's setBounds alone decides where it sits.
		getContentPane().setLayout(null);
		setSize(344,427);
		setVisible(false);

        //{{INIT_CONTROLS
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
		getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(36,144,260,15);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
		getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(36,159,260,19);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
		getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(36,178,260,12);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(36,190,260,18);
		JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
		JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(36,208,260,14);
		JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
		getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
		JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(36,222,260,15);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setText("CNF_RESCAP_EC_10_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_10_MS_WINDOW);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setBounds(36,237,260,15);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setText("CNF_RESCAP_EC_20_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_20_MS_WINDOW);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setBounds(36,252,260,15);
		JLabelCNF_RESCAP_EC_100_MS_CV.setText("CNF_RESCAP_EC_100_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_100_MS_CV);
		JLabelCNF_RESCAP_EC_100_MS_CV.setBounds(36,267,260,15);
		JLabelCNF_RESCAP_EC_200_MS_CV.setText("CNF_RESCAP_EC_200_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_200_MS_CV);
		JLabelCNF_RESCAP_EC_200_MS_CV.setBounds(36,282,260,15);
		JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
		getContentPane().add(JLabelCNF_RESCAP_COACHING);
		JLabelCNF_RESCAP_COACHING.setBounds(36,297,260,15);
		JLabel5.setText("allocated_members");
		getContentPane().add(JLabel5);
		JLabel5.setBounds(24,24,150,24);
		Jallocated_members.setEditable(false);
		getContentPane().add(Jallocated_members);
		Jallocated_members.setBounds(168,24,48,26);
		Jjoined_members.setEditable(false);
		getContentPane().add(Jjoined_members);
		Jjoined_members.setBounds(168,60,51,24);
		JLabel6.setText("joined_members");
		getContentPane().add(JLabel6);
		JLabel6.setBounds(24,60,150,24);
		JLabel7.setText("application_string");
		getContentPane().add(JLabel7);
		JLabel7.setBounds(24,96,150,25);
		Jconference_application_string.setEditable(false);
		getContentPane().add(Jconference_application_string);
		Jconference_application_string.setBounds(168,96,140,24);
		// Components added earlier are painted above later ones, so the labels and fields added
		// above stay on top of these bordered panels.
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel1);
		JPanel1.setBounds(24,132,288,194);
		JPanel2.setBorder(etchedBorder2);
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel2);
		JPanel2.setBounds(12,12,312,327);
		JLabel1.setText("Member:");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,350,150,25);
		getContentPane().add(Jmember_application_string);
		Jmember_application_string.setBounds(160,350,132,24);
		// Shares etchedBorder1 with JPanel1; a border holds no per-component state, so one
		// instance can serve both.
		JPanel3.setBorder(etchedBorder1);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel3);
		JPanel3.setBounds(12,288,312,50);
		JCancel.setText("Cancel");
		JCancel.setActionCommand("Cancel");
		getContentPane().add(JCancel);
		JCancel.setBounds(192,383,108,24);
		JJoin.setText("Join conf");
		JJoin.setActionCommand("Join conf");
		getContentPane().add(JJoin);
		JJoin.setBounds(48,383,108,24);
		//}}

        //{{REGISTER_LISTENERS
        SymAction lSymAction = new SymAction();
        JCancel.addActionListener(lSymAction);
        JJoin.addActionListener(lSymAction);
        //}}
        
        Jmember_application_string.requestFocus();

	}


	/**
	 * Creates the dialog with no owner frame.
	 */
	public JJoinConference()
	{
		this((Frame)null);
	}

	public JJoinConference(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	/**
	 * Every call with true moves the dialog to 50,50 before showing it, which replaces any
	 * location set earlier, including SetDlg's centring.
	 */
	public void setVisible(boolean b)
	{

		if(b){
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

  
	/**
	 * The size is read before super.addNotify creates the native peer, because the window insets
	 * are only known after that call.
	 */
	public void addNotify()
	{

	    Dimension size = getSize();

	    super.addNotify();

	    // addNotify can run again after dispose releases the peer; the flag stops the insets being
	    // added a second time.
	    if (frameSizeAdjusted)
		return;
	    frameSizeAdjusted = true;

	    // Adjust size of frame according to the insets
	    Insets insets = getInsets();
	    // Grows the window so the area inside the decorations keeps the designed size, e.g.
	    // 344x427 with insets of 30 on top and 4 on the other sides becomes 352x461.
	    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	// Used for addNotify check.
	boolean frameSizeAdjusted = false;

	//{{DECLARE_CONTROLS
	JLabel JLabelCNF_RESCAP_COACHING = new JLabel();
	JLabel JLabelCNF_RESCAP_ECHO_CANCELER = new JLabel();
	JLabel JLabelCNF_RESCAP_TONE_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_DTMF_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_ACTIVE_TALKER = new JLabel();
	JLabel JLabelCNF_RESCAP_TALKER_PRIVILEGE = new JLabel();
	JLabel JLabelCNF_RESCAP_AUTO_GAIN_CONTROL = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_10_MS_WINDOW = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_20_MS_WINDOW = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_100_MS_CV = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_200_MS_CV = new JLabel();	
	JLabel JLabel5 = new JLabel();
	JTextField Jallocated_members = new JTextField();
	JTextField Jjoined_members = new JTextField();
	JLabel JLabel6 = new JLabel();
	JLabel JLabel7 = new JLabel();
	JTextField Jconference_application_string = new JTextField();
	JPanel JPanel1 = new JPanel();
	EtchedBorder etchedBorder1 = new EtchedBorder();
	JPanel JPanel2 = new JPanel();
	EtchedBorder etchedBorder2 = new EtchedBorder();
	JLabel JLabel1 = new JLabel();
	JTextField Jmember_application_string = new JTextField();
	JPanel JPanel3 = new JPanel();
	JButton JCancel = new JButton();
	JButton JJoin = new JButton();
	//}}
	
	void SetDlg(int resid,int confid,Conf conf,String application_string,Dimension d,Point pt)
	{
		Resid=resid;
		Confid=confid;
		Conf=conf;

		CNF_CONFERENCE_INFO info=new CNF_CONFERENCE_INFO();
		// A return of 0 is treated as success; on any other value, the three fields and the labels
		// keep whatever they showed before.
		int ret=Conf.JCnf.jcnfGetConferenceInfo(Resid,Confid,info);
		if(ret==0){
			Jallocated_members.setText(String.valueOf(info.allocated_members));
			Jjoined_members.setText(String.valueOf(info.joined_members));
			Jconference_application_string.setText(application_string);
			
			// Enable each capability label whose bit is set in the conference capabilities
			if((info.capabilities&CNF_RESCAP_ECHO_CANCELER)==CNF_RESCAP_ECHO_CANCELER)
				JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
			else
				JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
			// A label stays enabled only if every bit of its constant is set in capabilities; a
			// partial match disables it. updateUI then reinstalls the label's look-and-feel
			// delegate, and the same pattern repeats for each capability below.
			JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();

			if((info.capabilities&CNF_RESCAP_EC_10_MS_WINDOW)==CNF_RESCAP_EC_10_MS_WINDOW)
				JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(true);
			else
				JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(false);
			JLabelCNF_RESCAP_EC_10_MS_WINDOW.updateUI();

			if((info.capabilities&CNF_RESCAP_EC_20_MS_WINDOW)==CNF_RESCAP_EC_20_MS_WINDOW)
				JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(true);
			else
				JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(false);
			JLabelCNF_RESCAP_EC_20_MS_WINDOW.updateUI();

			if((info.capabilities&CNF_RESCAP_EC_100_MS_CV)==CNF_RESCAP_EC_100_MS_CV)
				JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(true);
			else
				JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(false);
			JLabelCNF_RESCAP_EC_100_MS_CV.updateUI();

			if((info.capabilities&CNF_RESCAP_EC_200_MS_CV)==CNF_RESCAP_EC_200_MS_CV)
				JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(true);
			else
				JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(false);
			JLabelCNF_RESCAP_EC_200_MS_CV.updateUI();
			
			if((info.capabilities&CNF_RESCAP_COACHING)==CNF_RESCAP_COACHING)
				JLabelCNF_RESCAP_COACHING.setEnabled(true);
			else
				JLabelCNF_RESCAP_COACHING.setEnabled(false);
			JLabelCNF_RESCAP_COACHING.updateUI();
			
			if((info.capabilities&CNF_RESCAP_DTMF_CLAMPING)==CNF_RESCAP_DTMF_CLAMPING)
				JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
			else
				JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
			JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();

			if((info.capabilities&CNF_RESCAP_TONE_CLAMPING)==CNF_RESCAP_TONE_CLAMPING)
				JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
			else
				JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
			JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();

			if((info.capabilities&CNF_RESCAP_AUTO_GAIN_CONTROL)==CNF_RESCAP_AUTO_GAIN_CONTROL)
				JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(true);
			else
				JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(false);
			JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.updateUI();

			if((info.capabilities&CNF_RESCAP_TALKER_PRIVILEGE)==CNF_RESCAP_TALKER_PRIVILEGE)
				JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(true);
			else
				JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(false);
			JLabelCNF_RESCAP_TALKER_PRIVILEGE.updateUI();

			if((info.capabilities&CNF_RESCAP_ACTIVE_TALKER)==CNF_RESCAP_ACTIVE_TALKER)
				JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(true);
			else
				JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(false);
			JLabelCNF_RESCAP_ACTIVE_TALKER.updateUI();
		}

		// Centres the dialog on the area of size d at pt, e.g. an 800x600 area at 100,100 with a
		// 344x427 dialog gives 100+228, 100+86 = 328,186. The size is whatever getSize returns
		// now, which may be before addNotify has added the insets.
		Dimension dlg=getSize();
		setLocation(new Point(pt.x+(d.width-dlg.width)/2,pt.y+(d.height-dlg.height)/2));

		Jmember_application_string.requestFocus();

	}
	
	/**
	 * Routes each button's action event to its own handler; events from any other source are
	 * ignored.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
			public void actionPerformed(java.awt.event.ActionEvent event)
			{
				Object object = event.getSource();
				if (object == JCancel)
					JCancel_actionPerformed(event);
				else if (object == JJoin)
					JJoin_actionPerformed(event);
			}
	 }

	 /**
	  * Leaves bCancel and member_application_string untouched, so the caller sees a cancel.
	  */
	 void JCancel_actionPerformed(java.awt.event.ActionEvent event)
	{
		JCancel_actionPerformed_Interaction1(event);
	}

	void JCancel_actionPerformed_Interaction1(java.awt.event.ActionEvent event) 
	{
		// Any exception from dispose is discarded, so pressing Cancel never propagates an error.
		try {
				this.dispose();	//Remove Dialog
		} catch (Exception e) {
		}
	}

	void JJoin_actionPerformed(java.awt.event.ActionEvent event)
	{
		// Both values are set before dispose, so a caller that resumes once the dialog closes
		// already sees the Join result.
		bCancel=false;

		member_application_string=Jmember_application_string.getText();

		JJoin_actionPerformed_Interaction1(event);
	}

	void JJoin_actionPerformed_Interaction1(java.awt.event.ActionEvent event) 
	{
		// Same close path as Cancel; only the state set in JJoin_actionPerformed tells the two
		// buttons apart.
		try {
			this.dispose();	//Remove Dialog
		} catch (Exception e) {
		}
	}
}

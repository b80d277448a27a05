/*
 * Builds a fixed-layout dialog that shows a conference resource's size and capabilities and
 * collects the settings for creating a conference. SetDlg must run before the dialog is shown. It
 * queries the resource through Conf.JCnf, fills the read-only fields, enables each capability
 * label and its matching checkbox from the capability bits, and centers the dialog over the
 * parent. Create packs the checked NO_ boxes into flags, reads allocated_members and
 * application_string, clears cancel and disposes; Cancel only disposes. The caller then reads
 * cancel, flags, allocated_members, application_string and getModeCoaching() from the same
 * instance.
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import jninmss.JCnfDef;
import jninmss.JCtaDef;

public class JCreateConference extends JDialog implements JCtaDef, JCnfDef {
	/**
	 * Assigned by SetDlg, whose resource query goes through its JCnf member, so SetDlg must run
	 * before anything that uses it.
	 */
	Conf Conf;
	/**
	 * Bit set built by Create: CNF_NO_ECHO_CANCEL adds 1, CNF_NO_COACHING 2, CNF_NO_DTMF_CLAMPING
	 * 4 and CNF_NO_TONE_CLAMPING 8, so checking the echo and tone boxes gives 1 + 8 = 9.
	 */
	int flags=0;
	/**
	 * Stays 0, or keeps its last parsed value, when the field is left empty on Create.
	 */
	int allocated_members=0;
	String application_string=null;
	/**
	 * Starts true and is set false only by a successful Create, so Cancel or closing the window
	 * any other way leaves it true.
	 */
	boolean cancel=true;
	private boolean modecoaching=false;
	/**
	 * True only when SetDlg found the coaching capability and the CNF_NO_COACHING box is
	 * unchecked; it is false before SetDlg has run.
	 */
	public boolean getModeCoaching() {
		if (modecoaching)
			return !JCNF_NO_COACHING.isSelected();
		else
			return modecoaching;
	}
	
	
	/**
	 * Routes both button clicks by comparing the event source with the two button references.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == JCancel)
				{
				JCancel_actionPerformed(event);
				}
			else if (object == JCreate)
				JCreate_actionPerformed(event);
		}
	}
	
	void JCancel_actionPerformed(ActionEvent event)
	{
		JCancel_actionPerformed_Interaction1(event);
	}

	/**
	 * Disposes without touching cancel, flags or the other results, so the caller still sees
	 * cancel as true.
	 */
	void JCancel_actionPerformed_Interaction1(ActionEvent event) {
		try {
			this.dispose();      // free the system resources
		} catch (Exception e) {
			}
	}


	
	public JCreateConference(Frame parent) {
		super(parent);
		setTitle("JMiriZa [ Create Conference ]");
		// With a null layout, every component below is placed by absolute setBounds inside the
		// 624x350 area.
		getContentPane().setLayout(null);

		setSize(624,350);
		setVisible(false);
		JLabel1.setText("conference");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,24,120,24);
		
		JLabel2.setText("max_members");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(24,50,120,24);
		
		JLabel3.setText("available_members");
		getContentPane().add(JLabel3);
		JLabel3.setBounds(24,76,144,20);
		
		JTextconference.setEditable(false);
		getContentPane().add(JTextconference);
		JTextconference.setBounds(168,24,87,24);
		
		JTextmax_members.setEditable(false);
		getContentPane().add(JTextmax_members);
		JTextmax_members.setBounds(168,50,87,22);
		
		JTextavailable_members.setEditable(false);
		getContentPane().add(JTextavailable_members);
		JTextavailable_members.setBounds(168,76,87,23);
		
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
		getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(36,132,260,15);
		
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
		getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(36,147,250,19);
		
		JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
		getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(36,166,250,12);
		
		JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(36,178,250,18);
		
		JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
		JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(36,196,250,14);
		
		JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
		getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
		JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(36,210,250,15);
		
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setText("CNF_RESCAP_EC_10_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_10_MS_WINDOW);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setBounds(36,225,260,15);
		
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setText("CNF_RESCAP_EC_20_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_20_MS_WINDOW);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setBounds(36,240,260,15);
		
		JLabelCNF_RESCAP_EC_100_MS_CV.setText("CNF_RESCAP_EC_100_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_100_MS_CV);
		JLabelCNF_RESCAP_EC_100_MS_CV.setBounds(36,255,260,15);
		
		JLabelCNF_RESCAP_EC_200_MS_CV.setText("CNF_RESCAP_EC_200_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_200_MS_CV);
		JLabelCNF_RESCAP_EC_200_MS_CV.setBounds(36,270,260,15);
		
		JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
		getContentPane().add(JLabelCNF_RESCAP_COACHING);
		JLabelCNF_RESCAP_COACHING.setBounds(36,285,250,15);
		
		JCreate.setText("Create");
		JCreate.setActionCommand("Create");
		// Focus order cycles Create, Cancel, allocated_members, application_string and then back
		// to Create.
		JCreate.setNextFocusableComponent(JCancel);
		getContentPane().add(JCreate);
		JCreate.setBounds(324,252,121,24);
		
		JCancel.setText("Cancel");
		JCancel.setActionCommand("Cancel");
		JCancel.setNextFocusableComponent(Jallocated_members);
		getContentPane().add(JCancel);
		JCancel.setBounds(480,252,108,24);
		
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		// Panels are added after the labels, so they sit lower in Swing's z-order and their etched
		// borders frame the labels instead of covering them. JPanel2 encloses the whole left
		// column and JPanel1 the capability list.
		getContentPane().add(JPanel1);
		JPanel1.setBounds(24,120,276,200);
		
		JPanel2.setBorder(etchedBorder2);
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel2);
		JPanel2.setBounds(12,12,300,320);
		
		Jallocated_members.setNextFocusableComponent(Japplication_string);
		getContentPane().add(Jallocated_members);
		Jallocated_members.setBounds(504,24,76,26);
		
		JLabel4.setText("allocated_members");
		getContentPane().add(JLabel4);
		JLabel4.setBounds(360,24,150,24);
		
		JLabel5.setText("application_string");
		getContentPane().add(JLabel5);
		JLabel5.setBounds(360,60,150,26);
		
		Japplication_string.setNextFocusableComponent(JCreate);
		getContentPane().add(Japplication_string);
		Japplication_string.setBounds(504,60,86,24);
		
		JCNF_NO_ECHO_CANCEL.setText("CNF_NO_ECHO_CANCEL");
		JCNF_NO_ECHO_CANCEL.setActionCommand("CNF_NO_ECHO_CANCEL");
		getContentPane().add(JCNF_NO_ECHO_CANCEL);
		JCNF_NO_ECHO_CANCEL.setBounds(360,108,210,24);
		
		JCNF_NO_DTMF_CLAMPING.setText("CNF_NO_DTMF_CLAMPING");
		JCNF_NO_DTMF_CLAMPING.setActionCommand("CNF_NO_DTMF_CLAMPING");
		getContentPane().add(JCNF_NO_DTMF_CLAMPING);
		JCNF_NO_DTMF_CLAMPING.setBounds(360,132,210,24);
		
		JCNF_NO_TONE_CLAMPING.setText("CNF_NO_TONE_CLAMPING");
		JCNF_NO_TONE_CLAMPING.setActionCommand("CNF_NO_TONE_CLAMPING");
		getContentPane().add(JCNF_NO_TONE_CLAMPING);
		JCNF_NO_TONE_CLAMPING.setBounds(360,156,210,24);
		
		JCNF_NO_COACHING.setText("CNF_NO_COACHING");
		JCNF_NO_COACHING.setActionCommand("CNF_NO_COACHING");
		getContentPane().add(JCNF_NO_COACHING);
		JCNF_NO_COACHING.setBounds(360,180,210,24);
		
		JPanel3.setBorder(etchedBorder1);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel3);
		JPanel3.setBounds(348,96,240,122);
		
		JPanel4.setBorder(etchedBorder1);
		JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel4);
		// JPanel4 frames the right column, and JPanel3 inside it frames the four checkboxes.
		JPanel4.setBounds(324,12,283,220);
		
		Japplication_string.requestFocus();

		SymAction lSymAction = new SymAction();
		JCancel.addActionListener(lSymAction);
		JCreate.addActionListener(lSymAction);
	}

	public JCreateConference() {
		// Delegates to the main constructor with no owner frame.
		this((Frame)null);
	}

	public JCreateConference(String sTitle) {
		this();
		setTitle(sTitle);
	}

	public void setVisible(boolean bShow) {
		if ( bShow ) {
			// Every show moves the dialog to (50,50), after any earlier setLocation, including the
			// one made in SetDlg.
			setLocation(50, 50);
		}
		super.setVisible(bShow);
	}

	public void addNotify() {
		// The size is read before the peer exists, while the insets are not yet known. After
		// super.addNotify the insets are added so the 624x350 becomes roughly the inner area; for
		// example, insets of 30 at the top and 8 elsewhere give 640x388.
		Dimension size = getSize();
		super.addNotify();
		if ( frameSizeAdjusted )
			return;
		// The guard makes the inset growth happen once, so a later addNotify, for example after
		// dispose and a re-show, does not enlarge the dialog again.
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
	}

	// Used for addNotify check.
	boolean frameSizeAdjusted = false;

	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JTextField JTextconference = new JTextField();
	JTextField JTextmax_members = new JTextField();
	JTextField JTextavailable_members = new JTextField();
	JLabel JLabelCNF_RESCAP_COACHING = new JLabel();
	JLabel JLabelCNF_RESCAP_DTMF_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_TONE_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_AUTO_GAIN_CONTROL = new JLabel();
	JLabel JLabelCNF_RESCAP_TALKER_PRIVILEGE = new JLabel();
	JLabel JLabelCNF_RESCAP_ACTIVE_TALKER = new JLabel();
	JLabel JLabelCNF_RESCAP_ECHO_CANCELER = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_10_MS_WINDOW = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_20_MS_WINDOW = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_100_MS_CV = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_200_MS_CV = new JLabel();
	JButton JCreate = new JButton();
	JButton JCancel = new JButton();
	JPanel JPanel1 = new JPanel();
	EtchedBorder etchedBorder1 = new EtchedBorder();
	JPanel JPanel2 = new JPanel();
	EtchedBorder etchedBorder2 = new EtchedBorder();
	JTextField Jallocated_members = new JTextField();
	JLabel JLabel4 = new JLabel();
	JLabel JLabel5 = new JLabel();
	JTextField Japplication_string = new JTextField();
	JCheckBox JCNF_NO_ECHO_CANCEL = new JCheckBox();
	JCheckBox JCNF_NO_DTMF_CLAMPING = new JCheckBox();
	JCheckBox JCNF_NO_TONE_CLAMPING = new JCheckBox();
	JCheckBox JCNF_NO_COACHING = new JCheckBox();
	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();

	/**
	 * Loads resource info for resid and enables each option only if its capability bit is set.
	 * Conf must be non-null, and so must both parent arguments.
	 */
	public void SetDlg(Conf conf,int resid, Dimension parentsize, Point parentloc) {
		
		Conf = conf;
		// A fresh structure is made for each call and is filled by jcnfGetResourceInfo.
		CNF_RESOURCE_INFO lpResourceInfo=new CNF_RESOURCE_INFO();
		// A return code of 0 is treated as success. Any other value clears the three fields and
		// zeroes capabilities, so every option below ends up disabled.
		int iRetCode=Conf.JCnf.jcnfGetResourceInfo(resid,lpResourceInfo);
		if (iRetCode==0) {
			//将返回的资源信息显示
			JTextconference.setText(String.valueOf(lpResourceInfo.conference));
			JTextmax_members.setText(String.valueOf(lpResourceInfo.max_members));
			JTextavailable_members.setText(String.valueOf(lpResourceInfo.available_members));
			}
		else
			{
			JTextconference.setText("");
			JTextmax_members.setText("");
			JTextavailable_members.setText("");
			//有错误
			lpResourceInfo.capabilities=0;
			}
		//根据资源特性设置可用项目
		//回声消除
		if ((lpResourceInfo.capabilities & CNF_RESCAP_ECHO_CANCELER)==CNF_RESCAP_ECHO_CANCELER) {
			// Each test requires every bit of its constant to be set in capabilities. The label,
			// and any matching NO_ checkbox, follows the result, and updateUI is then called on
			// each one.
			JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
			JCNF_NO_ECHO_CANCEL.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
			JCNF_NO_ECHO_CANCEL.setEnabled(false);
		}
		JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();
		JCNF_NO_ECHO_CANCEL.updateUI();
		//10
		if ((lpResourceInfo.capabilities & CNF_RESCAP_EC_10_MS_WINDOW)==CNF_RESCAP_EC_10_MS_WINDOW) {
			// The echo-window, CV, auto-gain, talker-privilege and active-talker capabilities have
			// labels only, so they are shown but give the user no option.
			JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(false);
		}
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.updateUI();
		//20
		if ((lpResourceInfo.capabilities & CNF_RESCAP_EC_20_MS_WINDOW)==CNF_RESCAP_EC_20_MS_WINDOW) {
			JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(false);
		}
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.updateUI();		
		//100
		if ((lpResourceInfo.capabilities & CNF_RESCAP_EC_100_MS_CV)==CNF_RESCAP_EC_100_MS_CV) {
			JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(false);
		}
		JLabelCNF_RESCAP_EC_100_MS_CV.updateUI();		
		//200
		if ((lpResourceInfo.capabilities & CNF_RESCAP_EC_200_MS_CV)==CNF_RESCAP_EC_200_MS_CV) {
			JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(false);
		}
		JLabelCNF_RESCAP_EC_200_MS_CV.updateUI();
		//耳语(指导后受训人能听到教练人说的话，而会议中的其他发言人听不到教练人说的话)
		if ((lpResourceInfo.capabilities & CNF_RESCAP_COACHING)==CNF_RESCAP_COACHING) {
			JLabelCNF_RESCAP_COACHING.setEnabled(true);
			JCNF_NO_COACHING.setEnabled(true);
			// Remembered for getModeCoaching, which reports coaching only when this was set here.
			modecoaching=true;
			}
		else {
			JLabelCNF_RESCAP_COACHING.setEnabled(false);
			JCNF_NO_COACHING.setEnabled(false);
			modecoaching=false;
		}
		JLabelCNF_RESCAP_COACHING.updateUI();
		JCNF_NO_COACHING.updateUI();
		// DTMF 抑制
		if ((lpResourceInfo.capabilities & CNF_RESCAP_DTMF_CLAMPING)==CNF_RESCAP_DTMF_CLAMPING) {
			JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
			JCNF_NO_DTMF_CLAMPING.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
			JCNF_NO_DTMF_CLAMPING.setEnabled(false);
		}
		JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();
		JCNF_NO_DTMF_CLAMPING.updateUI();
		//音调抑制
		if ((lpResourceInfo.capabilities & CNF_RESCAP_TONE_CLAMPING)==CNF_RESCAP_TONE_CLAMPING) {
			JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
			JCNF_NO_TONE_CLAMPING.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
			JCNF_NO_TONE_CLAMPING.setEnabled(false);
		}
		JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();
		JCNF_NO_TONE_CLAMPING.updateUI();
		//自动音量调节
		if ((lpResourceInfo.capabilities & CNF_RESCAP_AUTO_GAIN_CONTROL)==CNF_RESCAP_AUTO_GAIN_CONTROL) {
			JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(false);
		}
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.updateUI();
		//发言人特权
		if ((lpResourceInfo.capabilities & CNF_RESCAP_TALKER_PRIVILEGE)==CNF_RESCAP_TALKER_PRIVILEGE) {
			JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(false);
		}
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.updateUI();
		//允许查询发言人
		if ((lpResourceInfo.capabilities & CNF_RESCAP_ACTIVE_TALKER)==CNF_RESCAP_ACTIVE_TALKER) {
			JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(true);
			}
		else {
			JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(false);
		}
		JLabelCNF_RESCAP_ACTIVE_TALKER.updateUI();

		
		
		// center the dialog over the parent
		Dimension d=getSize();
		// Centers by integer division: a parent at (100,100) sized 800x600 with a 640x388 dialog
		// gives (180,206).
		setLocation(new Point(parentloc.x+(parentsize.width-d.width)/2,
				parentloc.y+(parentsize.height-d.height)/2));
	}
	
	
	
	void JCreate_actionPerformed(ActionEvent event)
	{
		JCreate_actionPerformed_Interaction1(event);
	}

	void JCreate_actionPerformed_Interaction1(ActionEvent event) {
		// Reset on each Create, so a retry after a parse error does not add the same bits twice.
		flags=0;
		if (JCNF_NO_ECHO_CANCEL.isSelected()) {
			flags+=1;
			}
		if (JCNF_NO_DTMF_CLAMPING.isSelected()) {
			flags+=4;
			}
		if (JCNF_NO_TONE_CLAMPING.isSelected()) {
			flags+=8;
			}
		if (JCNF_NO_COACHING.isSelected()) {
			flags+=2;
			}
		// Read as typed, so an empty field gives an empty string rather than null.
		application_string=Japplication_string.getText();
		// An empty field skips parsing and keeps allocated_members at its previous value, which is
		// 0 on first use.
		if (Jallocated_members.getText().length()!=0) {
			try {
				allocated_members=Integer.parseInt(Jallocated_members.getText());
				}
			catch (Exception e) {
				// Text such as "abc", or a number outside the int range, shows a message, selects
				// the text for correction and returns without disposing. Cancel stays unchanged,
				// but flags and application_string have already been updated by this click.
				JOptionPane.showMessageDialog(this.getParent(),"Allocated member shoud be an integer.");
				Jallocated_members.requestFocus();
				Jallocated_members.selectAll();
				return;
				}	
			}
		
		// Cleared only after every input has parsed, so the caller can treat a false cancel as a
		// complete result.
		cancel=false;
		try {
			this.dispose();      // free the system resources
			} catch (Exception e) {}
	}
}

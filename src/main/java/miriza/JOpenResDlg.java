/*
 * Shows a dialog listing the conference resource ids supplied by the ResourceMgr, and lets the
 * user pick one. Each time the list selection changes, the chosen resource is briefly opened
 * through resourceMgr.JCnf, and its info fills the board, boardtype and max_members fields and
 * enables the label of each capability bit it reports. The resource is then closed again. SetDlg
 * must run before the dialog is used, because it loads the id strings that both handlers parse.
 * The caller reads SelectedRes after the dialog disposes itself: it holds the chosen id, or -1
 * when the user cancelled or the resource could not be opened.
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jninmss.JCnfDef;
import jninmss.JCtaDef;

public class JOpenResDlg extends JDialog implements JCtaDef, JCnfDef {

    String[] data;              // the data to display in list box
    /**
     * Holds -1 until the Open Res button succeeds; Cancel and a failed open both put it back to
     * -1.
     */
    int SelectedRes = -1;       // give the selected resource number
    private ResourceMgr resourceMgr;
    Conf Conf;
    
    /**
     * Mirrors JList1.getSelectedIndex() on every selection event, so it is -1 while the list has
     * no selection.
     */
    public int selectedIndex = 0;
	
    /**
     * Every component is placed with absolute setBounds because the layout is null. The 431x370
     * size is the content area, which addNotify later enlarges by the window insets. Both handlers
     * go through the resourceMgr passed here.
     */
    public JOpenResDlg(Frame parent, ResourceMgr resourceMgr) {
        super(parent);
        this.resourceMgr = resourceMgr;
        setTitle("Open Resource");
        getContentPane().setLayout(null);
        setSize(431,370);
        setVisible(false);
        jOpenRes.setHorizontalTextPosition(SwingConstants.LEFT);
        jOpenRes.setText("Open Res");
        jOpenRes.setActionCommand("Open Res");
        getContentPane().add(jOpenRes);
        jOpenRes.setBounds(12,204,108,24);
        JCancel.setHorizontalTextPosition(SwingConstants.LEFT);
        JCancel.setText("Cancel");
        JCancel.setActionCommand("Cancel");
        getContentPane().add(JCancel);
        JCancel.setBounds(12,240,108,24);
        getContentPane().add(JScrollPane1);
        JScrollPane1.setBounds(24,24,84,168);
        JLabel1.setText("board");
        getContentPane().add(JLabel1);
        JLabel1.setBounds(132,24,120,24);
        JLabel2.setText("boardtype");
        getContentPane().add(JLabel2);
        JLabel2.setBounds(132,50,120,24);
        JLabel3.setText("max_members");
        getContentPane().add(JLabel3);
        JLabel3.setBounds(132,76,120,24);
        JTextBoard.setEditable(false);
        getContentPane().add(JTextBoard);
        JTextBoard.setBounds(252,24,87,23);
        JTextBoardtype.setEditable(false);
        getContentPane().add(JTextBoardtype);
        JTextBoardtype.setBounds(252,50,87,23);
        JTextmax_members.setEditable(false);
        getContentPane().add(JTextmax_members);
        JTextmax_members.setBounds(252,76,87,23);
        // Single selection makes getSelectedIndex name exactly one resource for both the info
        // lookup and the Open Res button.
        JList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getContentPane().add(JList1);
        JList1.setBounds(24,24,84,165);
        JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
        getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
        JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(144,132,260,15);
        JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
        getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
        JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(144,147,260,19);
        JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
        getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
        JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(144,166,260,12);
        JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
        getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
        JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(144,178,260,18);
        JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
        getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
        JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(144,196,260,14);
        JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
        getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
        JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(144,210,260,15);
        JLabelCNF_RESCAP_EC_10_MS_WINDOW.setText("CNF_RESCAP_EC_10_MS_WINDOW");
        getContentPane().add(JLabelCNF_RESCAP_EC_10_MS_WINDOW);
        JLabelCNF_RESCAP_EC_10_MS_WINDOW.setBounds(144,225,260,15);
        JLabelCNF_RESCAP_EC_20_MS_WINDOW.setText("CNF_RESCAP_EC_20_MS_WINDOW");
        getContentPane().add(JLabelCNF_RESCAP_EC_20_MS_WINDOW);
        JLabelCNF_RESCAP_EC_20_MS_WINDOW.setBounds(144,240,260,15);
        JLabelCNF_RESCAP_EC_100_MS_CV.setText("CNF_RESCAP_EC_100_MS_CV");
        getContentPane().add(JLabelCNF_RESCAP_EC_100_MS_CV);
        JLabelCNF_RESCAP_EC_100_MS_CV.setBounds(144,255,260,15);
        JLabelCNF_RESCAP_EC_200_MS_CV.setText("CNF_RESCAP_EC_200_MS_CV");
        getContentPane().add(JLabelCNF_RESCAP_EC_200_MS_CV);
        JLabelCNF_RESCAP_EC_200_MS_CV.setBounds(144,270,260,15);
        JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
        getContentPane().add(JLabelCNF_RESCAP_COACHING);
        JLabelCNF_RESCAP_COACHING.setBounds(144,285,260,15);
        JPanel1.setBorder(etchedBorder1);
        JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        getContentPane().add(JPanel1);
        // The panel spans x 132..410 and y 120..320, framing the capability labels. With a null
        // layout, components added earlier sit higher in the z-order, so the labels are painted on
        // top of this panel.
        JPanel1.setBounds(132,120,278,200);
        // One listener instance serves both buttons and tells them apart by event source.
        SymAction lSymAction = new SymAction();
        JCancel.addActionListener(lSymAction);
        SymListSelection lSymListSelection = new SymListSelection();
        JList1.addListSelectionListener(lSymListSelection);
        // Making the list the viewport's view moves it out of the content pane, since a component
        // has only one parent. The list then scrolls inside JScrollPane1.
        JScrollPane1.getViewport().setView(JList1);
        jOpenRes.addActionListener(lSymAction);
    }

    public JOpenResDlg() {
        this(null, null);
    }

    public JOpenResDlg(String title) {
        this();
        setTitle(title);
    }

    /**
     * Each show moves the dialog to (50, 50), replacing any position set earlier, for example the
     * centred one from SetDlg.
     */
    public void setVisible(boolean b) {
        if (b) {
        	setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Selecting index 0 fires JList1_valueChanged, so the first resource's info appears at once.
     * For an empty array, JList ignores the index and nothing is selected. The centring uses the
     * dialog's current size: with a parent of 800x600 at (100,100) and a 431x370 dialog, it lands
     * at (100+184, 100+115) = (284, 215).
     */
    public void SetDlg(Conf Cnf, Dimension parentSize, Point loc) {
        Conf = Cnf;
        data = resourceMgr.getData();
        JList1.setListData(data);
        JList1.setSelectedIndex(0);
        Dimension abssize = this.getSize();
        this.setLocation(new Point(loc.x + (parentSize.width - abssize.width) / 2,
	                               loc.y + (parentSize.height - abssize.height) / 2));
    }

    /**
     * The size is read before super.addNotify so it is still the content size. The insets are only
     * known once the native peer exists. The flag makes the enlargement happen once, so a later
     * addNotify does not grow the window again. For example, with insets of 30 on top and 8 on the
     * other sides, 431x370 becomes 447x408.
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();
	if (frameSizeAdjusted)
	    return;
	frameSizeAdjusted = true;
	Insets insets = getInsets();
	setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }

    /**
     * Stays true after the first addNotify, which guards against adding the insets twice.
     */
    boolean frameSizeAdjusted = false;

    JButton jOpenRes = new JButton();
    JButton JCancel = new JButton();
    JScrollPane JScrollPane1 = new JScrollPane();
    JLabel JLabel1 = new JLabel();
    JLabel JLabel2 = new JLabel();
    JLabel JLabel3 = new JLabel();
    JTextField JTextBoard = new JTextField();
    JTextField JTextBoardtype = new JTextField();
    JTextField JTextmax_members = new JTextField();
    JList JList1 = new JList();
    EtchedBorder etchedBorder1 = new EtchedBorder();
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
    JPanel JPanel1 = new JPanel();

    /**
     * Routes each button press by comparing the event source with the two button fields.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object object = e.getSource();
            if (object == JCancel)
	        JCancel_actionPerformed(e);
	    else if (object == jOpenRes)
	        jOpenRes_actionPerformed(e);
        }
    }

    /**
     * Clearing SelectedRes before closing tells the caller no resource was chosen.
     */
    void JCancel_actionPerformed(ActionEvent event) {
        SelectedRes = -1;
        JCancel_actionPerformed_Interaction1(event);
    }

    /**
     * Exceptions from dispose are dropped, so closing the dialog never propagates an error to the
     * event thread.
     */
    void JCancel_actionPerformed_Interaction1(ActionEvent event) {
        try {
	    dispose();
	} catch (Exception e) {
	}
    }

    /**
     * Forwards selection events from JList1 only, comparing the source by identity.
     */
    class SymListSelection implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            Object object = e.getSource();
            if (object == JList1)
		JList1_valueChanged(e);
        }
    }

    /**
     * The id is taken from the data array at the selected index, so entries must be decimal
     * integers; otherwise parseInt throws. The bound is resourceMgr.datanumber, not data.length.
     * When the selection is cleared (index -1), nothing is updated and the fields keep their
     * previous values.
     */
    void JList1_valueChanged(ListSelectionEvent event) {
        int selnum = JList1.getSelectedIndex();
        selectedIndex = selnum;
        if (selnum >= 0 && selnum < resourceMgr.datanumber) {
    	    int rsid = Integer.parseInt(data[selnum]);
            CNF_HANDLES CnfHand = new CNF_HANDLES();
            // Opens a handle only for the lookup; it is closed at the end of this method.
            int rc = resourceMgr.JCnf.jcnfOpenResource(resourceMgr.cta_handles, CnfHand, rsid);
            if (rc != 0)
                System.out.println("OpenRes dlg open res failed");
            // Recorded separately because rc is reused for the info query, and the close at the
            // end must follow the open result only.
            boolean opened = rc == 0;
            // Read even when the open failed, but used only when opened is true.
            int Resid = CnfHand.Resid;
            CNF_RESOURCE_INFO resinfo = new CNF_RESOURCE_INFO();
            // When the open failed, rc is still non-zero here, so the else branch below clears the
            // fields.
            if (opened)
                rc = resourceMgr.JCnf.jcnfGetResourceInfo(Resid, resinfo);
            // rc is 0 only if both the open and the info query succeeded.
            if (rc == 0) {
		JTextBoard.setText(String.valueOf(resinfo.board));
                JTextBoardtype.setText(String.valueOf(resinfo.boardtype));
		JTextmax_members.setText(String.valueOf(resinfo.max_members));
	    } else {
		JTextBoard.setText("");
		JTextBoardtype.setText("");
		JTextmax_members.setText("");
		// Forcing capabilities to 0 when the open or the info query fails disables every
		// capability label below.
		resinfo.capabilities = 0;
	    }
            // enable each capability label whose bit is set
            if ((resinfo.capabilities & CNF_RESCAP_ECHO_CANCELER) == CNF_RESCAP_ECHO_CANCELER)
                JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
            else
                JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
            // Each label's enabled state tracks one mask. A label is enabled only when every bit
            // of its mask is set in resinfo.capabilities.
            JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_EC_10_MS_WINDOW) == CNF_RESCAP_EC_10_MS_WINDOW)
                JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(true);
            else
                JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(false);
            JLabelCNF_RESCAP_EC_10_MS_WINDOW.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_EC_20_MS_WINDOW) == CNF_RESCAP_EC_20_MS_WINDOW)
                JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(true);
            else
                JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(false);
            JLabelCNF_RESCAP_EC_20_MS_WINDOW.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_EC_100_MS_CV) == CNF_RESCAP_EC_100_MS_CV)
                JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(true);
            else
                JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(false);
            JLabelCNF_RESCAP_EC_100_MS_CV.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_EC_200_MS_CV) == CNF_RESCAP_EC_200_MS_CV)
                JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(true);
            else
                JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(false);
            JLabelCNF_RESCAP_EC_200_MS_CV.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_COACHING) == CNF_RESCAP_COACHING)
                JLabelCNF_RESCAP_COACHING.setEnabled(true);
            else
                JLabelCNF_RESCAP_COACHING.setEnabled(false);
            JLabelCNF_RESCAP_COACHING.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_DTMF_CLAMPING) == CNF_RESCAP_DTMF_CLAMPING)
                JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
            else
                JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
            JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_TONE_CLAMPING) == CNF_RESCAP_TONE_CLAMPING)
                JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
            else
                JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
            JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_AUTO_GAIN_CONTROL) == CNF_RESCAP_AUTO_GAIN_CONTROL)
                JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(true);
            else
                JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(false);
            JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_TALKER_PRIVILEGE) == CNF_RESCAP_TALKER_PRIVILEGE)
                JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(true);
            else
                JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(false);
            JLabelCNF_RESCAP_TALKER_PRIVILEGE.updateUI();
            if ((resinfo.capabilities & CNF_RESCAP_ACTIVE_TALKER) == CNF_RESCAP_ACTIVE_TALKER)
                JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(true);
            else
                JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(false);
            JLabelCNF_RESCAP_ACTIVE_TALKER.updateUI();
            // The close comes after all labels are updated and only if the open succeeded, so a
            // failed open never closes an unknown Resid.
            if (opened)
                resourceMgr.JCnf.jcnfCloseResource(resourceMgr.cta_handles, Resid);
        }
    }

    /**
     * Opens the selected resource and closes it at once, as a check that the id can be opened
     * before it is handed to the caller. An out-of-range selection does nothing, and the dialog
     * stays open.
     */
    void jOpenRes_actionPerformed(ActionEvent event) {
        // set SelectedRes to the resource at the selected index
        int selnum = JList1.getSelectedIndex();
        
        if (selnum >= 0 && selnum < resourceMgr.datanumber) {
	    // SelectedRes is set before the open, so the failure branch must reset it to -1.
	    SelectedRes = Integer.parseInt(data[selnum]);
            CNF_HANDLES CnfHand = new CNF_HANDLES();
            int rc = resourceMgr.JCnf.jcnfOpenResource(resourceMgr.cta_handles, CnfHand, SelectedRes);
            // A failed close is only logged. SelectedRes keeps the id and the dialog still closes
            // as a success.
            if (rc == 0) {
                int Resid = CnfHand.Resid;
                rc = resourceMgr.JCnf.jcnfCloseResource(resourceMgr.cta_handles, Resid);
                if (rc != 0) {
                    System.out.println("1 close dlg open res failed");
                }
                jOpenRes_actionPerformed_Interaction1(event);
            } else {
                System.out.println("\nopenres dlg-> open res failed");
                SelectedRes = -1;
                // Reuses the cancel path's dispose, with SelectedRes already reset, so the caller
                // sees the same -1 result as a cancel.
                JCancel_actionPerformed_Interaction1(event);
            }
        }
    }

    /**
     * Runs only after the verifying open and close. Exceptions from dispose are dropped here too.
     */
    void jOpenRes_actionPerformed_Interaction1(ActionEvent event) {
        try {
	    dispose();
	} catch (Exception e) {
	}
    }
}

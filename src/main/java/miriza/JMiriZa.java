/*
 * Runs a Swing console that places calls on trunk channels and manages conferencing resources,
 * conferences and members through the JCnf calls of a Conf thread. Startup runs in a fixed order:
 * splash, widgets, board configuration, then StartChannels, which starts one Channel thread per
 * line and fills the channel table. The JTree holds root, resource, conference and member nodes.
 * Its selection decides which buttons are enabled and which attribute card is shown, and the
 * buttons act on the selected node. NodeFromLine, LineFromMember and ViewerFromConf tie lines,
 * member ids and conference viewer cards together. Exit stops and joins every channel and the Conf
 * thread before calling System.exit.
 */
package miriza;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.StringContent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jninmss.JCnfDef;
import jninmss.JCta;
import jninmss.JCtaDef;

/**
 * Constants such as MEMBER_ATTR_TALKER_ENABLE, CONF_ATTR_EVENT_MASK and the CNF_RESCAP_ flags are
 * used unqualified and are not declared in this class, so they come through the implemented
 * interfaces.
 */
public class JMiriZa extends JFrame implements CstChannel,JCtaDef,JCnfDef{
  private int resourceCount = 0;
  /**
   * Starts at 8 and is replaced by configure() from the board configuration before StartChannels
   * runs. It bounds every loop over Chn and sets the row count of CCdata, so it must stay at or
   * below 512, the length of Chn.
   */
  public int nbLines = 8;
  /**
   * Board id handed to every Channel built in StartChannels, taken from bc.id in configure().
   */
  public int TrunkBoard = 0; 
  public String Protocol = "lps0";
  /**
   * Only entries 0 to nbLines-1 are filled, by StartChannels. Entries from nbLines up stay null.
   */
  public Channel Chn[] = new Channel[512];
  /**
   * Passed together with InitMgrList to jctaInitalize at the start of StartChannels.
   */
  public String InitSrvList[] = new String[] { "ADI", "NCC", "SWI", "VCE", "CNF" };
  public String InitMgrList[] = new String[] { "ADIMGR", "ADIMGR", "SWIMGR","VCEMGR","CNFMGR" };
  /**
   * Created in StartChannels. Its JCnf object and cta_handles carry every resource, conference and
   * member call made here. It also runs as a thread, started in StartChannels and joined in
   * exitApplication.
   */
  Conf Conf; 

	/**
	 * Sizes MemberAttrib and the count sent with the member attribute list request. It must equal
	 * the 20 rows of MemberAttr, because row i of that table is read and written with
	 * MemberAttrib[i].
	 */
	int NbMemberAttributes =20; 
  int MemberAttrib[] =new int[NbMemberAttributes]; 
	/**
	 * Four ids, one per row of ConfAttr, filled in StartChannels in that row order.
	 */
	int ConfAttrib[]= new int[4];

// ===== Variable for coaching =====
  int CountConf = 0;
  /**
   * Each is set from a conference created while it is empty, and emptied when that conference
   * closes. JoinConference(1, line) and JoinConference(2, line) join these two.
   */
  private CnfMutableTreeNode Conf1 = null;
  private CnfMutableTreeNode Conf2 = null;
  /**
   * Maps an Integer line to the member node joined or connected on it. JoinConference and CNX
   * check it to refuse a second link, and SetChannelActive uses it to route talk activity. Joins
   * made from the Join button use line -1, so each such join replaces the previous -1 entry.
   */
  public Hashtable NodeFromLine = new Hashtable();
  /**
   * Maps an Integer Confid to that conference's JCnfViewer. The same Confid, as a string, names
   * the viewer's card in cnfviewerPanel.
   */
  public Hashtable ViewerFromConf = new Hashtable();
  /**
   * Maps an Integer member id to the Integer line it was connected to with CNX. Unlink reads it to
   * find the line to disconnect.
   */
  public Hashtable LineFromMember = new Hashtable();

  /**
   * The three selection fields are set by JTree1_valueChanged and read by the button handlers as
   * their target.
   */
  private CnfMutableTreeNode selectedRes = null;
  private CnfMutableTreeNode selectedCnf = null;
  public CnfMutableTreeNode selectedMbr = null;

  /**
   * mainSplitPane stacks mainPanel above activityPanel.
   */
  private JSplitPane mainSplitPane, splitPane;
  private JPanel mainPanel = new JPanel(false);
  private JPanel activityPanel = new JPanel(false);
  /**
   * One listener serves every button and menu item and dispatches on the event source.
   */
  SymAction lSymAction = new SymAction();
  private JButton
    ButtonExit = new JButton("Exit Application");
	/**
	 * Drawn by the splash panel and handed to each JCnfViewer.
	 */
	Image membertalking;
	private Image membermute;
  private ImageIcon 
  rbgreen,
    phoneCall = new ImageIcon("images"+File.separator+"phone_call.gif"), 
    phoneOver = new ImageIcon("images"+File.separator+"phone_over.gif"), 
    rbred;
  private String home;
  /**
   * local_demo leaves home empty; otherwise home is the user's home directory followed by the file
   * separator.
   */
  public JMiriZa(boolean local_demo) {
    try {
      if (local_demo)
        home = "";
      else
        home = System.getProperty( "user.home" ) + File.separator;
      System.out.println("------------- JAVA DEMO -------------");
      // myCalendar is a field initializer, and field initializers run before this constructor body
      // even though the field is declared further down, so it is already set here.
      System.out.println(myCalendar.getTime().toString());
      System.out.println("OS:" + System.getProperty("os.name"));

// ---- SPLASH
      createSplashScreen();
      SwingUtilities.invokeLater(new Runnable() { public void run() { showSplashScreen(); } });
      
      // Every image path is relative to the working directory, under an "images" folder.
      ImageDemo = new ImageIcon("images" + File.separator + "MiriZa.gif");
			membertalking = DemoImages.getImage("images" + File.separator + "member_talking.gif", JMiriZa.this);
			membermute = DemoImages.getImage("images" + File.separator + "member_mute.gif", JMiriZa.this);
			rbred= new ImageIcon("images" + File.separator + "rbred.gif");
			rbgreen= new ImageIcon("images" + File.separator + "rbgreen.gif");
      
// --- GUI COMPONENT
      setIconImage(ImageDemo.getImage());
      setMenu();
      mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainPanel, activityPanel);
      mainSplitPane.setOneTouchExpandable(true);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(mainSplitPane);
      // The divider starts 350 pixels from the top, which sets the height of mainPanel.
      mainSplitPane.setDividerLocation(350);
      setMainPanel();
      setActivityPanel();
      JPanel butBox = new JPanel();
      butBox.setLayout(new BoxLayout(butBox, BoxLayout.X_AXIS));
      butBox.setAlignmentX(Component.RIGHT_ALIGNMENT);
      ButtonExit.setPreferredSize(new Dimension(125, 25));
      ButtonExit.setMinimumSize(new Dimension(125, 25));
      ButtonExit.setMaximumSize(new Dimension(125, 25));
      butBox.add(Box.createRigidArea(new Dimension(0, 10)));
      butBox.add(Box.createHorizontalGlue());
      butBox.add(ButtonExit);
      butBox.add(Box.createRigidArea(new Dimension(10, 10)));
      getContentPane().add(butBox, BorderLayout.SOUTH);

      setTitle("JMiriZa");
      // JFrame hides by default when closed. DO_NOTHING makes closing the window go only through
      // SymWindow to exitApplication, which asks for confirmation and stops the threads.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      EmptyBorder border1 = new EmptyBorder(5, 5, 5, 5);
      SoftBevelBorder border2 = new SoftBevelBorder(BevelBorder.RAISED);
      mainSplitPane.setBorder(new CompoundBorder(border1, border2));
      getContentPane().setBackground(new Color(204, 204, 204));
      setSize(858, 650);
      // main makes the frame visible once construction has finished.
      setVisible(false);
      addWindowListener(new SymWindow(this));
      ButtonExit.addActionListener(lSymAction);

      // configure must run before StartChannels, because it sets nbLines, TrunkBoard and Protocol,
      // which the channels are built from.
      configure();
      
      // Selecting row 0, the root, runs JTree1_valueChanged. While the root carries none of the
      // isRes, isCnf or isMbr flags, only Open Res ends up enabled.
      JTree1.setSelectionInterval(0, 0);

      //Swing main part end
      StartChannels();
      // invokeLater runs tasks in the order they are queued, so this hide always follows the show
      // queued earlier.
      SwingUtilities.invokeLater(new Runnable() { public void run() { hideSplash(); } });
    }
    catch (Throwable t) {
      // Type 4 always ends the process with status 1 after a warning dialog. If the message is
      // null, the confirm dialog is skipped but the exit still happens.
      showError(4,0,t.getMessage());
    }
  }
  
  private JWindow splashScreen = null;
  private JLabel splashLabel = null;
  private ResourceMgr resourceMgr;
  

  /**
   * Builds an undecorated window with a text label on the left and a panel on the right that
   * paints membertalking scaled to 100x100, then centres the window on the screen.
   */
  public void createSplashScreen() {
  	membertalking = DemoImages.getImage("images" + File.separator + "member_talking.gif", JMiriZa.this);
    splashLabel = new JLabel("Demo java");
    JPanel splashPanel = new JPanel() {
    	public void paint(Graphics g) {
      	super.paint(g);
    		if (membertalking!=null) {
      		DemoImages.renderImage(g, membertalking, 0, 0, 100, 100, 0, null, null);
    		}
      }
      
    };

    splashScreen = new JWindow();

    splashScreen.getContentPane().setLayout(new BorderLayout());
    splashScreen.getContentPane().add(splashLabel, BorderLayout.WEST);
    splashScreen.getContentPane().add(splashPanel, BorderLayout.CENTER);
    // pack() replaces the 100x100 size with the preferred size, and the centring below uses the
    // packed size.
    splashScreen.setSize(new Dimension(100,100));
    splashScreen.pack();
    Dimension presentationSize = splashScreen.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window is centred by subtracting half its size from half the screen size. For example, a
    // 1920x1080 screen and a 160x100 packed window give the location (880, 490).
    splashScreen.setLocation((screenSize.width / 2) - (presentationSize.width / 2), (screenSize.height / 2) - (presentationSize.height / 2));
  }
  
  public void showSplashScreen() {
    splashScreen.show();
  }

  /**
   * Disposing releases the window's native resources. Nulling both fields lets the window and
   * label be collected once the splash is done.
   */
  public void hideSplash() {
    splashScreen.setVisible(false);
    splashScreen.dispose();
    splashScreen = null;
    splashLabel = null;
	}
  
  private BoardConfig bc = new BoardConfig();
	
	
	
  /**
   * When bc.Read() fails, a modal JBoardConfig dialog is shown. Cancelling it ends the process
   * with status 1. Afterwards the values are loaded from bc into the line count, board id and
   * protocol.
   */
  private void configure() {
  	if (!(bc.Read())) {
      JBoardConfig jbc = new JBoardConfig();
      try {
        // The dialog is modal, so show() blocks until it closes and bCancel is final when it is
        // read below.
        jbc.setModal(true);
        jbc.SetDlg(this.getSize(),this.getLocation());
        jbc.show();
      }
      catch (Throwable t) {
        showError(3,0,"Error in configuring");
      }
      if (jbc.bCancel) {
        System.exit(1);
      }      
  	}
  	// Read is called again whether or not the first read succeeded, and its result is not checked.
  	// The three fields below take whatever bc holds afterwards.
  	bc.Read();
    nbLines = bc.NbLines;
    TrunkBoard = bc.id;
    Protocol = bc.Protocol;
  }

    //Construct the frame
public JMiriZa(String title) {
	// Delegates with local_demo true, so home stays empty.
	this(true);
	setTitle(title);
}

//Main method
public static void main(String[] args) {
  // With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which the inner catch
  // absorbs, so local_demo stays false. Only a first argument equal to "local", ignoring case,
  // turns it on.
  boolean local_demo = false;
  try {
  	try {
  		if ((args != null) && (args[0] != null) && (args[0].compareToIgnoreCase("local") == 0))
  		{
  			local_demo = true;
  		}
    }
    catch (Throwable e) {
    }
    try {
      // Uses the cross-platform look and feel. A failure keeps the default one.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception e) {}
    JMiriZa demo = new JMiriZa(local_demo);
    demo.setVisible(true);

  }
  catch(Throwable t) { 
  	// Any failure while building the frame is printed and ends the process with status 1.
  	t.printStackTrace();
  	System.exit(1);
  }
}

  /**
   * The tree's root. isRoot compares nodes against it by identity.
   */
  CnfMutableTreeNode root = new CnfMutableTreeNode(0,0,0);
  DefaultTreeModel treeModel = new DefaultTreeModel(root);
  ImageIcon newIcon = new ImageIcon();
  ImageIcon openIcon = new ImageIcon();
  ImageIcon saveIcon = new ImageIcon();
  ImageIcon cutIcon = new ImageIcon();
  ImageIcon copyIcon = new ImageIcon();
  ImageIcon pasteIcon = new ImageIcon();
  ImageIcon aboutIcon = new ImageIcon();
  /**
   * Beeps and asks for confirmation. On Yes it stops the channels and waits for each channel
   * thread, then stops and waits for the Conf thread, and then exits with status 0. An exception
   * along the way is printed and the application keeps running.
   */
  void exitApplication() {
    try {
      Toolkit.getDefaultToolkit().beep();
      int res = JOptionPane.showConfirmDialog(this, "Do you really want to exit?", "JMiriZa - Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (res == JOptionPane.YES_OPTION) {
        StopChannels();
        // wait for the threads to finish their task
        for (int i = 0; i < nbLines; i++) {
          // join() without a timeout returns only once the thread has ended.
          Chn[i].join();
          while ( Chn[i].isAlive() ) {
          	System.out.println("\nChannel: "+i+" not stopped.");
          	SetChannelState(i,"Not Stopped");
            Chn[i].setPriority(Thread.MAX_PRIORITY);
            // thread will die
            Chn[i].Fin=true;
            // wait for thread death
            Chn[i].join();
          }
        }
        // The Conf thread is stopped only after all channel threads have been joined.
        StopConf();
        Conf.join();
        while ( Conf.isAlive() ) {
          Conf.interrupt();
          Conf.setPriority(Thread.MAX_PRIORITY);
          Conf.join();
          System.out.println("Thread Conf alive. Please abort the program\n");
        }
        System.exit(0);
      }
    }
    catch (Exception ex) {
      System.out.println("Unexpected error->:" + ex);
    }
  }
  /**
   * Static, with the frame passed in, and forwards a window close to the frame's exit handler.
   */
  static class SymWindow extends WindowAdapter {
  	private final JMiriZa owner;
    SymWindow(JMiriZa owner) {
    	this.owner=owner;
    }

    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // Only closing events from the owner frame are handled.
      if (object == owner)
        owner.MiriZa_windowClosing(event);
    }
  }

  void MiriZa_windowClosing(WindowEvent event) {
    exitApplication();
  }

  /**
   * Dispatches on the source component. A NullPointerException thrown by any handler is swallowed.
   * For example, if Create Conf is clicked while selectedRes is null, the NPE from
   * selectedRes.Resid ends the click without a message.
   */
  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      try {
        Object object = event.getSource();
        if (object == menuItemAbout)
          aboutItem_actionPerformed(event);
        else if (object == menuItemExit)
          exitApplication();
        else if (object == ButtonCall)
          ButtonCall_actionPerformed(event);
        else if (object == ButtonRelease)
          ButtonRelease_actionPerformed(event);
        else if (object == ButtonCnx)
          ButtonCnx_actionPerformed(event);
        else if (object == ButtonUncnx)
          ButtonUncnx_actionPerformed(event);
        else if (object == ButtonOpenResource)
          ButtonOpenResource_actionPerformed(event);
        else if (object == ButtonCloseResource)
          ButtonCloseResource_actionPerformed(event);
        else if (object == ButtonCreateConference)
          ButtonCreateConference_actionPerformed(event);
        else if (object == ButtonCloseConference)
          ButtonCloseConference_actionPerformed(event);
        else if (object == ButtonResizeConference)
          ButtonResizeConference_actionPerformed(event);
        else if (object == ButtonJoinConference)
          ButtonJoinConference_actionPerformed(event);
        else if (object == ButtonLeaveConference)
          ButtonLeaveConference_actionPerformed(event);
        else if (object == ButtonExit)
          exitApplication();
        else if (object == menuItemBoardConfiguration)
          JMenuItemBoardConfiguration_actionPerformed(event);
      }
      catch (java.lang.NullPointerException e) {
      }
    }
  }

  /**
   * Shows the modal About dialog placed from the frame's size and location. Errors are ignored.
   */
  void aboutItem_actionPerformed(ActionEvent event) {
    try {
      JAboutDialog dlg = new JAboutDialog(this);
      dlg.SetDlg(getSize(), getLocation());
      dlg.setModal(true);
      dlg.show();
    }
    catch (Exception e) {}
  }

  /**
   * The order matters: initialize the library, create Conf, check for a conferencing resource,
   * start Conf, fill the attribute id tables, then build and start one Channel per line and
   * install the channel table model.
   */
  public void StartChannels() {
    (new JCta()).jctaInitalize(this.InitSrvList,  this.InitMgrList);
    
    Conf = new Conf(this);
		
		resourceMgr = new ResourceMgr();
		// With no resource the process exits with status 1 before Conf.start(), so the Conf thread
		// is never started.
		if (!resourceMgr.hasResource()) {
      try {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(null, "no conferencing resource found", "JMiriZa", JOptionPane.WARNING_MESSAGE);
      }
      catch (java.lang.Exception e) {}
      System.exit(1);
    }
    Conf.start();

    // attribute ids, in the row order of the MemberAttr table
    MemberAttrib[0]=  131073;
    MemberAttrib[1]=	131074;
    MemberAttrib[2]=	131075;
    MemberAttrib[3]=	131088;
    MemberAttrib[4]=	131089;
    MemberAttrib[5]=	131090;
    MemberAttrib[6]=	131104;
    MemberAttrib[7]=	131105;
    MemberAttrib[8]= 131106;
    MemberAttrib[9]= 131120;
    MemberAttrib[10]= 131121;
    // Index i is row i of MemberAttr. Editing row 11 of the member attribute table therefore sets
    // MEMBER_ATTR_TALKER_ENABLE.
    MemberAttrib[11]= MEMBER_ATTR_TALKER_ENABLE;
    MemberAttrib[12]= 131137;
    MemberAttrib[13]= 131138;
    MemberAttrib[14]= 131139;
    MemberAttrib[15]= 131140;
    MemberAttrib[16]= 131141;
    MemberAttrib[17]= 131152;
    MemberAttrib[18]= 131153;
    MemberAttrib[19]= 131168;
    
    // attribute ids, in the row order of the ConfAttr table
    ConfAttrib[0]= CONF_ATTR_NUM_LOUDEST_SPEAKERS;
    ConfAttrib[1]= CONF_ATTR_EVENT_MASK;
    ConfAttrib[2]= CONF_ATTR_ACTIVE_TALKERS;
    ConfAttrib[3]= CONF_ATTR_ACTIVE_TALKERS_TIMER;
    
    // One row per line with the columns Channel, State and Link, starting as the line number,
    // "Wait" and an empty link.
    CCdata = new Object[nbLines][3];
    for (int i = 0; i < nbLines; i++) {
      // cnfctahd is set before start(), so the channel thread sees the handle from its first step,
      // because Thread.start orders earlier writes before the thread runs.
      Chn[i] = new Channel(TrunkBoard,i, Protocol,this);
    	Chn[i].cnfctahd = Conf.cta_handles.ctahd;
      Chn[i].start();
      CCdata[i][0]= new Integer(i);
      CCdata[i][1]="Wait";
      CCdata[i][2]= "";
    }
    // setValueAt stores into CCdata and fires a whole-table change. SetChannelState writes column
    // 1 and SetChannelLink column 2 through it.
    AbstractTableModel aModel = new AbstractTableModel() {
      public String getColumnName(int column) { return CCnames[column]; }
      public int getRowCount() { return CCdata.length; }
      public int getColumnCount() { return CCnames.length; }
      public Object getValueAt(int row, int col) { return CCdata[row][col]; }
      public boolean isCellEditable(int rowIndex, int mColIndex){ return false;  }   
      public void setValueAt(Object value, int row, int col) {
        CCdata[row][col] = value;
        fireTableDataChanged();
      }
    };
    // Renderers are set after setModel because setModel rebuilds the table's columns, which would
    // drop renderers set earlier.
    JCC.setModel(aModel);
    JCC.getColumnModel().getColumn(0).setCellRenderer(selectionRendererCenter);
    JCC.getColumnModel().getColumn(1).setCellRenderer(selectionRendererCenter);
    JCC.getColumnModel().getColumn(2).setCellRenderer(selectionRendererCenter);

  }

  /**
   * Asks each of the first nbLines channels to stop. Waiting for them is left to exitApplication.
   */
  public void StopChannels() {
    int i;
    for (i = 0; i < nbLines; i++)
      Chn[i].StopChannel(); 
  }

  public void StopConf() {
      Conf.StopConf();
  }

  /**
   * The dialog returns a resource index, or -1 when nothing was chosen or the dialog failed. On a
   * successful open, a resource node labelled "Res"+index, carrying the dialog's selectedIndex as
   * its string, is appended under the root and selected.
   */
  void ButtonOpenResource_actionPerformed(ActionEvent event) {
    int i=ButtonOpenResource_actionPerformed_Interaction1(event);
    if (i==-1)
      return;
    try {
    	CNF_HANDLES h = new CNF_HANDLES();
      // A non-zero rc reports a type-3 error, which exits the application if the user answers Yes.
      int rc = Conf.JCnf.jcnfOpenResourceLight(Conf.cta_handles,h,i);
      if (rc != 0) {
        this.showError(3, 0, "Cannot open resource");
        return;
      }
      TreePath path = JTree1.getSelectionPath();
      if (path == null)
        return;
        
      CnfMutableTreeNode parent = (CnfMutableTreeNode)path.getLastPathComponent();
      // The node is added only when the root is the current selection.
      if (!isRoot(parent))
        return;
      // Using the child count as the index appends the node after the existing resources.
      int index = parent.getChildCount();
      CnfMutableTreeNode child = new CnfMutableTreeNode(h.Resid,0,0);
      child.isRes = true;
      child.setUserObject("Res" + i);
      child.setString(Integer.toString(selectedIndex));

      // Selecting the new node runs setActionSelectionRes, which loads its resource info into the
      // tables.
      treeModel.insertNodeInto(child, parent, index);
      TreePath selPath = new TreePath(treeModel.getPathToRoot(child));
      JTree1.setSelectionPath(selPath);

    }
    catch (Throwable t) {
      this.showError(3, 0, t.getMessage());
    }
  }

  /**
   * Places a call on the selected channel row. A missing or blank address gives a warning.
   * Otherwise the address is trimmed first, so "  5551 " dials "5551".
   */
  void ButtonCall_actionPerformed(ActionEvent event) {
    if (Chn[selectedRow] == null)
      return;
    else {
      String tmp = editCallNumber.getText();
      if (tmp == null || tmp.trim().length()<1) {
        JOptionPane.showMessageDialog(null, "Please, edit a call address.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
      }
      else Chn[selectedRow].PlaceCall(tmp.trim());
    }
  }

  /**
   * Releases the call on the selected channel row.
   */
  void ButtonRelease_actionPerformed(ActionEvent event) {
    if (Chn[selectedRow] == null)
      return;
    else Chn[selectedRow].ReleaseCall();
  }

  /**
   * Connects the selected channel to the selected member. It is refused when that line already has
   * an entry in NodeFromLine.
   */
  void ButtonCnx_actionPerformed(ActionEvent event) {
    if (Chn[selectedRow] == null || selectedMbr == null) {
      JOptionPane.showMessageDialog(null, "Please, Select a Member and a Channel.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
    }
    else {
			Object i = NodeFromLine.get(new Integer(selectedRow));
			if (i == null) {
				try {
					// Both maps are updated only after MakeConnection returns without throwing, so
					// a failed connection leaves no trace in them.
					Conf.MakeConnection(selectedRow, selectedMbr);
					LineFromMember.put(new Integer(selectedMbr.Mbid), new Integer(selectedRow));
					NodeFromLine.put(new Integer(selectedRow), selectedMbr);
				}
				catch (Throwable t) {
					this.showError(3, 0, t.getMessage());
				}
			}
			else {
				JOptionPane.showMessageDialog(null, "Member is already connected.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
			}
    }
  }
	/**
	 * Returns the line that member id i was connected to with CNX, or null when it never was.
	 */
	public Integer getLine(int i) {
		
		return (Integer)LineFromMember.get(new Integer(i));
	}  
	/**
	 * Undoes the CNX of a member that leaves or whose conference closed, and forgets every line
	 * that stands for it, so those lines can join again.
	 */
	void Unlink(CnfMutableTreeNode member) throws Exception {
		Integer line = getLine(member.Mbid);
		if (line != null)
			Conf.DisCnx(line.intValue(), Chn[line.intValue()].DspStream);
		NodeFromLine.values().removeAll(Collections.singleton(member));
	}
	/**
	 * After the board closed cnf: unlinks its members' lines, empties its Conf1 or Conf2 slot and
	 * removes its viewer card.
	 */
	void ForgetConference(CnfMutableTreeNode cnf) throws Exception {
		// A conference's members are its child nodes.
		for (int i = 0; i < cnf.getChildCount(); i++)
			Unlink((CnfMutableTreeNode)cnf.getChildAt(i));
		if (cnf == Conf1) Conf1 = null;
		if (cnf == Conf2) Conf2 = null;
		// remove returns the viewer that was mapped to this Confid, and its card is then taken out
		// of cnfviewerPanel.
		cnfviewerPanel.remove((Component)ViewerFromConf.remove(new Integer(cnf.Confid)));
	}
  /**
   * Disconnects the selected channel's line and DspStream. selectedMbr is only checked, not used
   * in the call.
   */
  void ButtonUncnx_actionPerformed(ActionEvent event) {
    try {
      if (Chn[selectedRow] == null || selectedMbr == null) {
      	JOptionPane.showMessageDialog(null, "Please, Select a Member and a Channel.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
      }
      else {
		  	Conf.DisCnx(Chn[selectedRow].line,Chn[selectedRow].DspStream);
	    }
	  }
	  catch (Throwable t) { 
	    this.showError(3,0,t.getMessage());
	  }
  }

  /**
   * Only a resource node (path root to resource, length 2) is closed, and its conferences with it,
   * each then passed to ForgetConference. Its node is removed and the root is reselected with
   * SelectParent(path, 1).
   */
  void ButtonCloseResource_actionPerformed(ActionEvent event) {
    TreePath path = JTree1.getSelectionPath();
    if (path == null)
      return;
    try {
      MutableTreeNode node2 = (MutableTreeNode)path.getLastPathComponent();
      // A path count of 2 means root then resource.
      if ( node2 != null && path.getPathCount() == 2) {
        CnfMutableTreeNode node = (CnfMutableTreeNode)node2;
        // The resource is closed on the board first, then each of its conferences is forgotten.
        Conf.JCnf.jcnfCloseResourceLight(Conf.cta_handles, node.Resid);
        for (int c = 0; c < node.getChildCount(); c++)
          ForgetConference((CnfMutableTreeNode)node.getChildAt(c));
        treeModel.removeNodeFromParent(node2);
        SelectParent(path, 1);
      }
    }
    catch (Throwable t) {
      this.showError(3, 0, t.getMessage());
    }
  }

  /**
   * The new node takes the selected resource's Resid, and the dialog step fills in Confid on
   * success. On success the node goes last under the resource, it is remembered as Conf1 or
   * Conf2 when that slot is empty, and a JCnfViewer card named by the Confid is added. The card is
   * added before the node is selected, because selecting a conference shows its card.
   */
  void ButtonCreateConference_actionPerformed(ActionEvent event) {
    // A new StringContent holds only an implied trailing newline, so its length is 1 until the
    // dialog inserts text before it.
    StringContent s = new StringContent(0);
    // The Confid stays 0 until the dialog step creates the conference and writes the real id into
    // the node.
    CnfMutableTreeNode node = new CnfMutableTreeNode(selectedRes.Resid,0,0);
    node.isCnf = true;
    if (ButtonCreateConference_actionPerformed_Interaction1(event,node,Conf,s)) {
			String s2;
			// Length 1 means the dialog inserted nothing, so the string becomes null. Otherwise
			// the trailing newline is cut off: "sales" gives length 6 and s2 "sales".
			if (s.length() == 1)
			  s2=null;
			else
				try { s2=s.getString(0,s.length()-1); } catch (Exception e) { s2 = "";};
			node.setString(s2);
			treeModel.insertNodeInto(node,selectedRes,selectedRes.getChildCount());
			TreePath selPath = new TreePath(treeModel.getPathToRoot(node));
      
      // The first two conferences fill Conf1 and Conf2. For example, creating A, B and C sets
      // Conf1 to A and Conf2 to B. C fills neither, so JoinConference cannot reach it.
      if (Conf1 == null) {
        Conf1 = node;
        CountConf ++;
      }
      else if (Conf2 == null) {
        Conf2 = node;
        CountConf ++;
      }
      
      JCnfViewer cv = new JCnfViewer(node, Conf, this, membertalking, membermute, rbgreen, rbred);
      // The card name is the Confid as a string, the same name setActionSelectionCnf and
      // setActionSelectionMbr use to show it.
      cnfviewerPanel.add(cv, Integer.toString(node.Confid));
      ViewerFromConf.put(new Integer(node.Confid), cv);
              
			JTree1.scrollPathToVisible(selPath);
			// Selecting the new conference runs setActionSelectionCnf, which shows the card added
			// above.
			JTree1.setSelectionPath(selPath);
    }
  }

  /**
   * Acts only on a conference node (path length 3). After closing, ForgetConference drops what
   * the program kept of it, CountConf drops by one and the resource is reselected.
   */
  void ButtonCloseConference_actionPerformed(ActionEvent event) {
    try {
	    TreePath path = JTree1.getSelectionPath();
	    if (path == null)
	      return;
      MutableTreeNode node2 = (MutableTreeNode)path.getLastPathComponent();
	    // A path count of 3 means root, resource, then conference.
	    if (node2!=null && JTree1.getSelectionPath().getPathCount() == 3) {
	      CnfMutableTreeNode node = (CnfMutableTreeNode)node2;
	      // The conference is closed on the board before the program drops its own links to it.
	      Conf.JCnf.jcnfCloseConference(node.Resid,node.Confid);
	      ForgetConference(node);
        CountConf --;
	      treeModel.removeNodeFromParent(node2);
	      // Level 2 reselects the resource the conference was under.
	      SelectParent(path, 2);
	    }
		}
    catch (Throwable t) { 
      this.showError(3,0,t.getMessage());
    }
  }

  /**
   * Joins a member to the selected conference with line -1. The member string from the dialog is
   * trimmed of the StringContent newline, as in Create Conf.
   */
  void ButtonJoinConference_actionPerformed(ActionEvent event) {
      if (selectedCnf == null)
	      return;
      else {
        StringContent s = new StringContent(0);
	      if (ButtonJoinConference_actionPerformed_Interaction1(event,selectedCnf,Conf,s)) {
					String s2;
					if (s.length() == 1)
					  s2=null;
					else
						try { s2=s.getString(0,s.length()-1); } catch (Exception e) { s2 = "";};
					Join(selectedCnf, -1, s2);
	      }
      }
  }

  public synchronized void JoinConference(int conf, int i) {
		if (NodeFromLine.get(new Integer(i)) != null)
			show_string("Line:"+i+" already connected");
    else if (conf == 1 && Conf1 != null) Join(Conf1, i, null);
    else if (conf == 2 && Conf2 != null) Join(Conf2, i, null);
    else show_string("Line:"+i+" cannot join the conference:" + conf);
  }

  /**
   * On rc 0 it adds a member node under cnf, enables talking for the member, records NodeFromLine
   * for line l, adds the member to the viewer and selects the node. A non-zero rc leaves
   * everything unchanged and reports nothing.
   */
  public synchronized void Join(CnfMutableTreeNode cnf, int l, String application_string) {
  	TreePath selPath = null;

		try {
	    if (cnf != null) {
	      CNF_MEMBER_PARMS m = new CNF_MEMBER_PARMS();
	      // The line is passed as the member's user_value, which the member info table later
	      // shows. It is -1 for joins from the button.
	      m.user_value = l;
	      CNF_HANDLES h = new CNF_HANDLES();
	      int rc = Conf.JCnf.jcnfJoinConference(cnf.Resid, cnf.Confid, h, m);
				if (rc == 0) {
					int index = cnf.getChildCount();
					
					// The member node carries the conference's Resid and Confid and the new member
					// id.
					CnfMutableTreeNode node = new CnfMutableTreeNode(cnf.Resid,cnf.Confid,h.Memberid);
					node.isMbr = true;
					if (application_string == null) {
						node.setUserObject(new Integer(h.Memberid));
						// Without an application string the label is "Mbr " plus the id masked
						// with 0x2FF. For example, id 0x305 is shown as "Mbr 517", that is 0x205.
						node.setString("Mbr " + (h.Memberid & 0x000002FF));
					}
					else {
						node.setUserObject(application_string);
						node.setString(application_string);
					}
					// Appended after the conference's existing members.
					treeModel.insertNodeInto(node, cnf, index);
	        selPath = new TreePath(treeModel.getPathToRoot(node));
	
					// Talking is enabled with value 1 right after the join, and the return code is
					// not checked.
					Conf.JCnf.jcnfSetMemberAttribute(cnf.Resid, h.Memberid, MEMBER_ATTR_TALKER_ENABLE, 1);
					
					NodeFromLine.put(new Integer(l), node);
					
					// The viewer is looked up by the member's Confid, and a missing viewer is
					// skipped.
					JCnfViewer cv = (JCnfViewer)ViewerFromConf.get(new Integer(node.Confid));
					if (cv!= null) {
            cv.addMember(node);
          }
					JTree1.scrollPathToVisible(selPath);
					// Selecting the new member runs setActionSelectionMbr, which loads its
					// attributes.
					JTree1.setSelectionPath(selPath);
				}
	    }
		}
    catch (Throwable t) {
      this.showError(3, 0, t.getMessage());
    }
  }

  /**
   * Acts only on a member node (path length 4). The viewer is looked up and the member's lines are
   * unlinked before the member leaves. The member is then removed from the viewer and the tree,
   * and its conference is reselected with SelectParent(path, 3).
   */
  synchronized void ButtonLeaveConference_actionPerformed(ActionEvent event) {
    TreePath path = JTree1.getSelectionPath();
    if (path == null)
      return;
    try {
      MutableTreeNode node2 = (MutableTreeNode)path.getLastPathComponent();
      if (node2 == null) return;
      int numNode = path.getPathCount();
      if (numNode == 4) {
        CnfMutableTreeNode node = (CnfMutableTreeNode)node2;
        
          JCnfViewer cv = ((JCnfViewer)ViewerFromConf.get(new Integer(node.Confid)));
          Unlink(node);
	        // The member leaves by the resource id and member id.
	        Conf.JCnf.jcnfLeaveConference(node.Resid,node.Mbid);
          if (cv != null)
            cv.removeMember(node);
	      treeModel.removeNodeFromParent(node2);
	      SelectParent(path, 3);
	    }
    }
    catch (Throwable t) {
      this.showError(3, 0, t.getMessage());
    }
  }

    /**
     * Copies the first level nodes of path and selects that prefix, which runs
     * JTree1_valueChanged. For example, root/Res0/Cnf/Mbr with level 3 selects root/Res0/Cnf.
     * level must not exceed the path's length.
     */
    synchronized void SelectParent(TreePath path, int level) {
        Object nodes[] = path.getPath();
        Object tmp[] = new Object[level];
        for (int i=0 ; i < level; i++){
          tmp[i] = nodes[i];
        }
        TreePath selPath = new TreePath(tmp);
        JTree1.setSelectionPath(selPath);
        JTree1.expandPath(selPath);
    }

  /**
   * Acts only on a conference node (path count 3). Afterwards it selects the resource and then the
   * conference again, so setActionSelectionCnf reruns and the tables show the conference after the
   * resize.
   */
  void ButtonResizeConference_actionPerformed(ActionEvent event) {
    TreePath path = JTree1.getSelectionPath();
    if (path == null)
	    return;
    MutableTreeNode node2 = (MutableTreeNode)path.getLastPathComponent();
    if (node2!=null && JTree1.getSelectionPath().getPathCount() == 3) {
	    CnfMutableTreeNode node = (CnfMutableTreeNode)node2;
      // The dialog result is not used here. The tables are refreshed by the reselection either
      // way.
      ButtonResizeConference_actionPerformed_Interaction1(event,node.Resid,node.Confid,Conf,node.s);
      SelectParent(path, 2);
      JTree1.setSelectionPath(path);
    }
  }
  /******              openResource                *******/
  /**
   * Shows the open resource dialog.
   *
   * @return the resource to open, or -1
   */
  int ButtonOpenResource_actionPerformed_Interaction1(ActionEvent event) {
  	// Stays -1 when the dialog throws.
  	int rtn = -1;
    try {
      JOpenResDlg dlg = new JOpenResDlg(this, resourceMgr);
      dlg.setModal(true);
      dlg.SetDlg(Conf, this.getSize(), this.getLocation());
      dlg.show();
      rtn = dlg.SelectedRes;
      // Kept for ButtonOpenResource_actionPerformed, which stores it as the new resource node's
      // string.
      selectedIndex = dlg.selectedIndex;
    }
    catch (Exception e) {
      System.out.println("Error on openResource dialog: " + e);
    }
  	return rtn;
  }
  /**
   * The dialog's selectedIndex from the last open, 0 before any.
   */
  private int selectedIndex = 0;

  /******              createConference            *******/
  /**
   * Shows the create conference dialog and creates the conference.
   *
   * @return true if the conference was created
   */
	boolean ButtonCreateConference_actionPerformed_Interaction1(ActionEvent event, CnfMutableTreeNode node,Conf conf,StringContent s ) {
    // s receives the application string as soon as the dialog is confirmed, even if the create
    // call then fails. The method returns true only when creation returns 0 and both event mask
    // calls complete without throwing.
    boolean rtn=false;
    try {
      	JCreateConference dlg = new JCreateConference(this);
	      dlg.setModal(true);
	      dlg.SetDlg(conf,selectedRes.Resid,this.getSize(), this.getLocation());
	      dlg.show();
	      if (!dlg.cancel) {
						CNF_HANDLES h = new CNF_HANDLES();
						CNF_CONFERENCE_PARMS parms = new CNF_CONFERENCE_PARMS();
						// Size and user_value are sent as 0. Flags and allocated members come from
						// the dialog.
						parms.size = 0;
						parms.flags = dlg.flags;
						parms.allocated_members = dlg.allocated_members;
						parms.user_value = 0;
						// Inserting at 0 puts the text before StringContent's implied newline,
						// which the caller later strips.
						s.insertString(0,dlg.application_string);
            node.modeCoaching = dlg.getModeCoaching();
						h.Resid = selectedRes.Resid;
						int rc = conf.JCnf.jcnfCreateConference(h,parms);
						if (rc == 0) {
						  node.Confid = h.Confid;
				      
              CONFERENCE_ATTRIBUTE a = new CONFERENCE_ATTRIBUTE();
				      conf.JCnf.jcnfGetConferenceAttribute(selectedRes.Resid,h.Confid, CONF_ATTR_EVENT_MASK,a);
				      // ORs bit 1 into the current event mask. For example, a mask of 4 becomes 5,
				      // and a mask that already has bit 1 stays the same.
				      conf.JCnf.jcnfSetConferenceAttribute(selectedRes.Resid,h.Confid, CONF_ATTR_EVENT_MASK,a.value|1);
					    rtn = true;
						}
						else show_string("Creation Failed (Conference)");
	      }
    }
    catch (Throwable t) {
      this.showError(3,0,t.getMessage());
    }
    return rtn;
  }

/******             resizeConference             *******/
/**
 * Shows the resize conference dialog and resizes the conference.
 *
 * @return true if the conference was resized
 */
  boolean ButtonResizeConference_actionPerformed_Interaction1(ActionEvent event,int resId, int confid, Conf Conf,String s) {
    // Returns true only when the dialog is confirmed and the resize returns 0. Errors become a
    // type-3 report.
    boolean rtn = false;
    try {
      JResizeConference dlg = new JResizeConference();
      dlg.setModal(true);
      dlg.SetDlg(resId,confid,Conf,s,this.getSize(), this.getLocation());
      dlg.show();
      if (!dlg.bCancel) {
        // The dialog's action and number are passed straight to the resize call.
        int rc = Conf.JCnf.jcnfResizeConference(resId,confid,dlg.action,dlg.number);
        if (rc == 0) {
          rtn = true;
        }
      }
    }
    catch (Throwable t) {
      this.showError(3,0,t.getMessage());
    }
    return rtn;
  }

  /**
   * Returns true when the dialog is confirmed, after its member string has been inserted into s.
   * Any exception is swallowed and gives false.
   */
  boolean ButtonJoinConference_actionPerformed_Interaction1(ActionEvent event, CnfMutableTreeNode node,Conf Conf,StringContent s) {
    boolean rtn = false;
    try {
      JJoinConference dlg = new JJoinConference();
      dlg.setModal(true);
      dlg.SetDlg(node.Resid,node.Confid,Conf,node.s, this.getSize(), this.getLocation());
      dlg.show();
      if (!dlg.bCancel) {
      	s.insertString(0,dlg.member_application_string);
        rtn = true;
      }
    }
    catch (Exception e) { }
    return rtn;
  }

  /**
   * Disables the seven tree buttons, then the setActionSelection method for the node's kind
   * enables the ones that fit. Selecting a member sets only selectedMbr, so selectedRes and
   * selectedCnf keep the values from when its resource and conference were last selected.
   */
  void JTree1_valueChanged(TreeSelectionEvent event) {
    setButtonsEnabled(false);
    TreePath path = JTree1.getSelectionPath();
    if (path == null) {
      selectedRes = null;
      selectedMbr = null;
      selectedCnf = null;
      setActionSelectionEmpty();
      return;
    }
	  // Every node in the tree is a CnfMutableTreeNode, so the cast holds.
	  CnfMutableTreeNode selectedNode = (CnfMutableTreeNode)path.getLastPathComponent();
    if (selectedNode != null){
      if (isRes(selectedNode)){
        selectedRes = selectedNode;
        setActionSelectionRes();
      }
      else if (isCnf(selectedNode)){
        selectedCnf = selectedNode;
	      selectedMbr = null;
        setActionSelectionCnf();
      }
      else if (isMbr(selectedNode)){
          selectedMbr = selectedNode;
          setActionSelectionMbr();
      }
      else {
        selectedCnf = null;
        selectedMbr = null;
        selectedRes = null;
        setActionSelectionEmpty();
      }
    }
    else {
      selectedCnf = null;
      selectedMbr = null;
      selectedRes = null;
      setActionSelectionEmpty();
    }
  }

  /**
   * Writes the state column (1) of row l.
   */
  public void SetChannelState(int l, String s) {
    JCC.setValueAt(s, l, 1);
    JCC.updateUI();
  }

  /**
   * Writes the link column (2) of row l.
   */
  public void SetChannelLink(int l, String s) {
    JCC.setValueAt(s, l, 2);
    JCC.updateUI();
  }

  /**
   * Forwards talking, 1 for a talking line, to the viewer of the conference that line is joined
   * to. A line with no member node is ignored.
   */
  public synchronized void SetChannelActive(int line, int talking) {
  	CnfMutableTreeNode selNode = (CnfMutableTreeNode)NodeFromLine.get(new Integer(line));
  	if (selNode != null) {
  		JCnfViewer cv = (JCnfViewer)ViewerFromConf.get(new Integer(selNode.Confid));
  		if (cv!=null) {
  			cv.setActive(selNode,talking);
  		}
  		else
  			System.out.println("Error in setChannelActive");
  	}
  }
  
  /**
   * talking needs at least nbLines entries; entry i goes to line i.
   */
  public synchronized void SetChannelsActive(int talking[]) {
  	// Entry i is the talking value for line i.
  	for (int i=0;i<nbLines;i++) {
      SetChannelActive(i,talking[i]);
    }
  }



  /**
   * Opens the board configuration dialog modally from the menu. Errors are ignored.
   */
  void JMenuItemBoardConfiguration_actionPerformed(ActionEvent event) {
    try {
      JBoardConfig dlg = new JBoardConfig(this);
      dlg.setModal(true);
      dlg.SetDlg(this.getSize(), this.getLocation());
      dlg.show();
    }
    catch (Exception e) { }
  }

    /**
     * After a cell edit in the member or conference attribute table, it sends the edited value to
     * the board, using the row as an index into MemberAttrib or ConfAttrib. When the call fails,
     * reselecting the node reloads the tables from the board and replaces the shown edit.
     */
    static class MyJTable extends JTable {
    	private final JMiriZa owner;
      MyJTable(JMiriZa owner, TableModel TM) {
      	this.owner=owner;
        this.setModel( TM );
      }
      public void editingStopped(ChangeEvent e) {
        try {
          // The editor is committed first, so the model already holds the new value when it is
          // read back.
          super.editingStopped(e);

          if (this.getModel() == owner.AttrMemberModel) {
            
            int i = this.getSelectedRow();
            Object o = this.getValueAt(i,this.getSelectedColumn());
            // The value is parsed as an integer. Text such as "abc" throws NumberFormatException,
            // which the catch reports as a type-3 error.
            int u = (new Integer(o.toString())).intValue();
            TreePath path = owner.JTree1.getSelectionPath();
            if (path == null) { return; }
            MutableTreeNode node2 = (MutableTreeNode)path.getLastPathComponent();
            // Only a member selection (path count 4 or more) sends a member attribute.
            if (node2!=null && owner.JTree1.getSelectionPath().getPathCount() >= 4) {
              CnfMutableTreeNode node = (CnfMutableTreeNode)node2;
              int rc = owner.Conf.JCnf.jcnfSetMemberAttribute(node.Resid,node.Mbid,owner.MemberAttrib[i],u);
              // rc 0 keeps the edited value as shown.
              if (rc==0) return;
              // Selecting the resource and then the member again reruns setActionSelectionMbr,
              // which reloads the values from the board.
              owner.SelectParent(path, 2);
              owner.JTree1.setSelectionPath(path);
            }
          }
          else
          if (this.getModel() == owner.AttrConfModel) {
            int i = this.getSelectedRow();
            Object o = this.getValueAt(i,this.getSelectedColumn());
            int u = (new Integer(o.toString())).intValue();
            TreePath path = owner.JTree1.getSelectionPath();
            if (path == null) { return; }
            MutableTreeNode node2 = (MutableTreeNode)path.getLastPathComponent();
            // Count 3 or more includes member paths. A member node also carries its conference's
            // Confid, so the call then targets that member's conference.
            if (node2!=null && owner.JTree1.getSelectionPath().getPathCount() >= 3) {
              CnfMutableTreeNode node = (CnfMutableTreeNode)node2;
              int rc = owner.Conf.JCnf.jcnfSetConferenceAttribute(node.Resid,node.Confid,owner.ConfAttrib[i],u);
              if (rc==0) return;
              owner.SelectParent(path, 2);
              owner.JTree1.setSelectionPath(path);
            }
          }
        }
        catch (Throwable t) {
          owner.showError(3,0,t.getMessage());
          return;
        }
    	}
    }

  final String[] Infonames = { "Information", "Value" };
  final String[] Attrnames = { "Attribute", "Value" };

  /**
   * Rows 0-4 are written from resource info and rows 6-16 from capability bits by
   * setActionSelectionRes. Row 5 is a fixed separator label.
   */
  final Object[][] Resdata = {
    {"board", new Integer(0) },
    {"boardtype",new Integer(0) },
    {"conference",new Integer(0) },
    {"max_members",new Integer(0) },
    {"available_members",new Integer(0)},
    {"... Capabilities ...", " " },
    {"ECHO_CANCELER",new Boolean(false)},
    {"ECHO_10_MS_WINDOW",new Boolean(false)},
    {"ECHO_20_MS_WINDOW",new Boolean(false)},
    {"ECHO_100_MS_CV",new Boolean(false)},
    {"ECHO_200_MS_CV",new Boolean(false)},
    {"COACHING",new Boolean(false)},
    {"DTMF_CLAMPING",new Boolean(false)},
    {"TONE_CLAMPING",new Boolean(false)},
    {"AUTO_GAIN_CONTROL",new Boolean(false)},
    {"TALKER_PRIVILEGE",new Boolean(false)},
    {"ACTIVE_TALKER",new Boolean(false)} };


  /**
   * Read-only. Programmatic writes fire a whole-table change.
   */
  TableModel InfoResModel = new AbstractTableModel() {
    public String getColumnName(int column) { return Infonames[column]; }
    public int getRowCount() { return Resdata.length; }
    public int getColumnCount() { return Infonames.length; }
    public Object getValueAt(int row, int col) { return Resdata[row][col]; }
    public boolean isCellEditable(int rowIndex, int mColIndex){ return false;  }   
    public void setValueAt(Object value, int row, int col) {
      Resdata[row][col] = value;
      fireTableDataChanged();
    }
  };

  /**
   * Rows 0-2 are conference info, row 3 is a separator, and rows 4-14 are capability bits, as
   * written by setActionSelectionCnf.
   */
  final Object[][] Confdata = {
    {"allocated_members", new Integer(0)},
    {"joined_members", new Integer(0)},
    {"user_value", new Integer(0) },
    {"... Capabilities ...", " " },
    {"ECHO_CANCELER",new Boolean(false)},
    {"ECHO_10_MS_WINDOW",new Boolean(false)},
    {"ECHO_20_MS_WINDOW",new Boolean(false)},
    {"ECHO_100_MS_CV",new Boolean(false)},
    {"ECHO_200_MS_CV",new Boolean(false)},
    {"COACHING",new Boolean(false)},
    {"DTMF_CLAMPING",new Boolean(false)},
    {"TONE_CLAMPING",new Boolean(false)},
    {"AUTO_GAIN_CONTROL",new Boolean(false)},
    {"TALKER_PRIVILEGE",new Boolean(false)},
    {"ACTIVE_TALKER",new Boolean(false)} };


  TableModel InfoConfModel = new AbstractTableModel() {
    public String getColumnName(int column) { return Infonames[column]; }
    public int getRowCount() { return Confdata.length; }
    public int getColumnCount() { return Infonames.length; }
    public Object getValueAt(int row, int col) { return Confdata[row][col]; }
    public boolean isCellEditable(int rowIndex, int mColIndex){ return false;  }   
    public void setValueAt(Object value, int row, int col) {
      Confdata[row][col] = value;
      fireTableDataChanged();
    }
  };

  /**
   * Filled with a member's stream, timeslot and user_value by setActionSelectionMbr.
   */
  final Object[][] Memberdata = {
    {"stream", new Integer(0)},
    {"timeslot", new Integer(0)},
    {"user_value", new Integer(0) }};

  TableModel InfoMemberModel = new AbstractTableModel() {
    public String getColumnName(int column) { return Infonames[column]; }
    public int getRowCount() { return Memberdata.length; }
    public int getColumnCount() { return Infonames.length; }
    public Object getValueAt(int row, int col) { return Memberdata[row][col]; }
    public boolean isCellEditable(int rowIndex, int mColIndex){ return false;  }   
    public void setValueAt(Object value, int row, int col) {
      Memberdata[row][col] = value;
      fireTableDataChanged();
    }
  };

  /**
   * Empty, so AttrResModel reports zero rows and getValueAt is never reached.
   */
  final Object[][] ResAttr ={
  };

  TableModel AttrResModel = new AbstractTableModel() {
    public String getColumnName(int column) { return Attrnames[column]; }
    public int getRowCount() { return ResAttr.length; }
    public int getColumnCount() { return Attrnames.length; }
    public Object getValueAt(int row, int col) { return ResAttr[row][col]; }
    public boolean isCellEditable(int rowIndex, int mColIndex){ return false;  }   
    public void setValueAt(Object value, int row, int col) {
      ResAttr[row][col] = value;
      fireTableDataChanged();
    }
  };

  /**
   * The row order matches ConfAttrib, which MyJTable indexes by the edited row.
   */
  final Object[][] ConfAttr = {
    {"CONF_ATTR_NUM_LOUDEST_SPEAKERS", new Integer(0)},
    {"CONF_ATTR_EVENT_MASK", new Integer(0)},
    {"CONF_ATTR_ACTIVE_TALKERS", new Integer(0)},
    {"CONF_ATTR_ACTIVE_TALKERS_TIMER", new Integer(0)}
};
  TableModel AttrConfModel = new AbstractTableModel() {
    public String getColumnName(int column) { return Attrnames[column]; }
    public int getRowCount() { return ConfAttr.length; }
    public int getColumnCount() { return Attrnames.length; }
    public Object getValueAt(int row, int col) { return ConfAttr[row][col]; }
    // Only the value column can be edited.
    public boolean isCellEditable(int rowIndex, int mColIndex){ return mColIndex==1;  }   
    public void setValueAt(Object value, int row, int col) {
      ConfAttr[row][col] = value;
      // Only the edited cell is repainted, rather than the whole table.
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * The row order matches MemberAttrib, filled in StartChannels.
   */
  final Object[][] MemberAttr = {
    {"MEMBER_ATTR_EC_ENABLE", new Integer(0)},
    {"MEMBER_ATTR_EC_GAIN", new Integer(0)},
    {"MEMBER_ATTR_EC_PREDELAY", new Integer(0)},
    {"MEMBER_ATTR_INPUT_AGC_ENABLE", new Integer(0)},
    {"MEMBER_ATTR_INPUT_AGC_TARGETAMPL", new Integer(0)},
    {"MEMBER_ATTR_INPUT_AGC_SILENCEAMPL", new Integer(0)},
    {"MEMBER_ATTR_OUTPUT_AGC_ENABLE", new Integer(0)},
    {"MEMBER_ATTR_OUTPUT_AGC_TARGETAMPL", new Integer(0)},
    {"MEMBER_ATTR_OUTPUT_AGC_SILENCEAMPL", new Integer(0)},
    {"MEMBER_ATTR_INPUT_GAIN", new Integer(0)},
    {"MEMBER_ATTR_OUTPUT_GAIN", new Integer(0)}, 
    {"MEMBER_ATTR_TALKER_ENABLE", new Integer(0) },
    {"MEMBER_ATTR_LISTENER_ENABLE", new Integer(0) },
    {"MEMBER_ATTR_TALKER_PRIVILEGE", new Integer(0) }, 
    {"MEMBER_ATTR_DTMF_CLAMPING_ENABLE", new Integer(0) },
    {"MEMBER_ATTR_TONE_CLAMPING_ENABLE", new Integer(0) },
    {"MEMBER_ATTR_SELF_ECHO_ENABLE", new Integer(0) }, 
    {"MEMBER_ATTR_INPUT_G711_LAW", new Integer(0) },
    {"MEMBER_ATTR_OUTPUT_G711_LAW", new Integer(0) },
    {"MEMBER_ATTR_DTMF_CLAMPING_DELAYLINE", new Integer(0) }
};
  TableModel AttrMemberModel = new AbstractTableModel() {
    public String getColumnName(int column) { return Attrnames[column]; }
    public int getRowCount() { return MemberAttr.length; }
    public int getColumnCount() { return Attrnames.length; }
    public Object getValueAt(int row, int col) { return MemberAttr[row][col]; }
    public boolean isCellEditable(int rowIndex, int mColIndex){ return mColIndex==1;  }   
    public void setValueAt(Object value, int row, int col) {
      // Every value is stored as an Integer. Non-numeric text throws NumberFormatException during
      // the edit commit.
      value = new Integer(Integer.parseInt(value.toString()));
      MemberAttr[row][col] = value;
      fireTableCellUpdated(row, col);
    }
  };


	final String[] CCnames = { "Channel", "State", "Link" };
  /**
   * Null until StartChannels sizes it to nbLines rows.
   */
  Object[][] CCdata;
  /**
   * Reads CCdata like the channel model, but setValueAt stores nothing and only fires a change.
   */
  TableModel NullData = new AbstractTableModel() {
    public String getColumnName(int column) { return CCnames[column]; }
    public int getRowCount() { return CCdata.length; }
    public int getColumnCount() { return CCnames.length; }
    public Object getValueAt(int row, int col) { return CCdata[row][col]; }
    public boolean isCellEditable(int rowIndex, int mColIndex){ return false;  }   
    public void setValueAt(Object value, int row, int col) {
      fireTableDataChanged();
    }
  };

  /**
   * Used as the frame icon and as the root's tree icon.
   */
  private ImageIcon ImageDemo;
  /**
   * Picks the icon and tooltip for each node kind. The "open" icon is used when the node is
   * selected and the "closed" icon otherwise.
   */
  private static class MyRenderer extends DefaultTreeCellRenderer {
    ImageIcon icoResOpen;
    ImageIcon icoResClosed;
    ImageIcon icoCnfOpen;
    ImageIcon icoCnfClosed;
    ImageIcon icoMbrOpen;
    ImageIcon icoMbrClosed;
    private final JMiriZa owner;

    public MyRenderer(JMiriZa owner) {
    	this.owner=owner;
      icoResOpen= new ImageIcon("images" + File.separator + "IcoResOpen.gif");
      icoResClosed= new ImageIcon("images" + File.separator + "IcoResClosed.gif");
      icoCnfOpen= new ImageIcon("images" + File.separator + "IcoCnfOpen.gif");
      icoCnfClosed= new ImageIcon("images" + File.separator + "IcoCnfClosed.gif");
      icoMbrOpen= new ImageIcon("images" + File.separator + "IcoMbrOpen.gif");
      icoMbrClosed= new ImageIcon("images" + File.separator + "IcoMbrClosed.gif");
    }
    public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean sel, boolean expanded, boolean leaf, int row,boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,row, hasFocus);
        // The root is checked first, by identity. The later checks cast value to
        // CnfMutableTreeNode.
        if (owner.isRoot(value)){
            setIcon(owner.ImageDemo);
      	    setToolTipText("System");
        }
        else if (owner.isRes(value) && sel){
            setIcon(icoResOpen);
      	    setToolTipText("Resource");
        }
        else if (owner.isRes(value) && !sel){
            setIcon(icoResClosed);
      	    setToolTipText("Resource");
        }
        else if (owner.isCnf(value) && sel){
            setIcon(icoCnfOpen);
      	    setToolTipText("Conference");
        }
        else if (owner.isCnf(value) && !sel){
            setIcon(icoCnfClosed);
      	    setToolTipText("Conference");
        }
        else if (owner.isMbr(value) && sel){
            setIcon(icoMbrOpen);
      	    setToolTipText("Member");
        }
        else if (owner.isMbr(value) && !sel){
            setIcon(icoMbrClosed);
      	    setToolTipText("Member");
        }
      	
        return this;
    }

  }

  /**
   * Compares by identity with the root field.
   */
  protected boolean isRoot(Object obj) {
      if (obj == root)
          return true;
      else
          return false;
  }

  /**
   * The cast throws ClassCastException for anything that is not a CnfMutableTreeNode.
   */
  protected boolean isRes(Object obj) {
      return ((CnfMutableTreeNode)obj).isRes;
  }

  protected boolean isCnf(Object obj) {
      return ((CnfMutableTreeNode)obj).isCnf;
  }

  protected boolean isMbr(Object obj) {
      return ((CnfMutableTreeNode)obj).isMbr;
  }
  /**
   * Prefixes the message with the milliseconds since initTime. For example, 1500 ms after start
   * "x" is appended as "--1500--->x".
   */
  public void show_string(String s) {
    textDebug.append("--"+(System.currentTimeMillis()-initTime)+"--"+"->" + s + "\n");
    // Selecting all the text and taking focus makes the text area scroll to show its end.
    textDebug.selectAll();
    textDebug.requestFocus();

  }

  /**
   * Type 1 is a conference error, type 2 a channel error that names the line in the title, and
   * other types use the application wording. Yes sets Fatal_Error and No clears it. With a null
   * message there is no dialog, and Fatal_Error keeps the value from the last dialog.
   */
  public void showError(int type_of_error, int line, String Error_Message) {
  	int dialog = -1;

  	if (Error_Message != null) {
      show_string(Error_Message);
      
      if (type_of_error == 1) {
        dialog = JOptionPane.showConfirmDialog(this, "The following error occured while acceding a cta function:\n" + Error_Message + "\nDo you want to stop the conference thread?", "Conference - Error", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      }
      else if (type_of_error == 2)
        dialog = JOptionPane.showConfirmDialog(this, "The following error occured on a channel while acceding a cta function:\n" + Error_Message + "\nDo you want to stop the channel?", "Channel" + line + " - Error", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      else
        dialog = JOptionPane.showConfirmDialog(this, "The following error occured while acceding a cta function:\n" + Error_Message + "\nDo you want to stop the application?", "JMiriZa - Error", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (dialog == JOptionPane.YES_OPTION)
        Fatal_Error = true;
      else
        Fatal_Error = false;

    }

    // Only type 3 exits through exitApplication, which asks for confirmation again. Types 1 and 2
    // only record the answer.
    if (Fatal_Error && type_of_error == 3) {
      exitApplication();
    }
    
    // Type 4 always shows a warning and exits with status 1, whatever the message.
    if (type_of_error==4) {
      JOptionPane.showMessageDialog(this,"JMiriZa could not initialize, please verify that ctdaemon is running and the Board is started", "Initialization", JOptionPane.WARNING_MESSAGE);
      System.exit(1);
    }

  }

  Calendar myCalendar = Calendar.getInstance() ;
  /**
   * The start time that show_string subtracts, taken when the frame is built.
   */
  long initTime = myCalendar.getTime().getTime();
  SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss SSS ");
  public boolean Fatal_Error;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu menuConfiguration = new JMenu();
  private JMenuItem menuItemBoardConfiguration = new JMenuItem();
  private JMenu menuApplication = new JMenu();
  private JMenuItem menuItemExit = new JMenuItem();
  private JMenu menuHelp = new JMenu();
  private JMenuItem menuItemAbout = new JMenuItem();
  /**
   * The menus appear in the order Application, Configuration, Help.
   */
  private void setMenu() {
    setJMenuBar(menuBar);
    menuBar.add(menuApplication);
    menuBar.add(menuConfiguration);
    menuBar.add(menuHelp);
    setMenuApplication();
    setMenuConfiguration();
    setMenuHelp();
  }
  private void setMenuConfiguration() {
    menuConfiguration.setText("Configuration");
    menuConfiguration.setActionCommand("Configuration");
    menuConfiguration.setToolTipText("Configuration");
    menuConfiguration.setMnemonic(KeyEvent.VK_C);
    menuConfiguration.add(menuItemBoardConfiguration);
    menuItemBoardConfiguration.setText("Board Config");
    menuItemBoardConfiguration.setActionCommand("Board Config");
    menuItemBoardConfiguration.setToolTipText("Set Trunk board configuration");
    menuItemBoardConfiguration.setMnemonic(KeyEvent.VK_B);
    menuItemBoardConfiguration.addActionListener(lSymAction);
  }
  private void setMenuApplication() {
    menuApplication.setText("Application");
    menuApplication.setMnemonic(KeyEvent.VK_A);
    menuApplication.setToolTipText("Application");
    menuApplication.add(menuItemExit);
    menuItemExit.setText("Exit");
    menuItemExit.setMnemonic(KeyEvent.VK_E);
    menuItemExit.addActionListener(lSymAction);
  }
  private void setMenuHelp(){
    menuHelp.setText("Help");
    menuHelp.setMnemonic(KeyEvent.VK_H);

    menuItemAbout.setHorizontalTextPosition(SwingConstants.RIGHT);
    menuItemAbout.setText("About...");
    menuItemAbout.setMnemonic(KeyEvent.VK_A);
    menuHelp.add(menuItemAbout);
    menuItemAbout.addActionListener(lSymAction);

  }
  /**
   * Stacks the display row (channels, tree and attribute cards) above the action row, with 10
   * pixels of space below it.
   */
  private void setMainPanel(){
    mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
    mainPanel.setBackground(new Color(204, 204, 204));
    mainPanel.add(panelDisplay);
    mainPanel.add(panelSouth);
    panelSouth.setLayout(new BoxLayout(panelSouth,BoxLayout.Y_AXIS));
    panelSouth.add(panelAction);
    panelSouth.add(Box.createRigidArea(new Dimension(0, 10)));
    setDisplayPanel();
    setActionPanel();
  }

  /**
   * Call and Release show the phone icons. The others get their text in setButtons.
   */
  private JButton
    ButtonCall = new JButton(phoneCall),
    ButtonRelease = new JButton(phoneOver),
		ButtonCnx  = new JButton(),
    ButtonUncnx = new JButton(),
    ButtonOpenResource = new JButton(),
		ButtonCloseResource = new JButton(),
    ButtonCreateConference = new JButton(),
    ButtonCloseConference = new JButton(),
    ButtonResizeConference = new JButton(),
    ButtonJoinConference = new JButton(),
    ButtonLeaveConference = new JButton();
  private JTextField
    editCallNumber=new JTextField();
  /**
   * Lays out the channel group on the left, glue, then the resource, conference and member button
   * columns, each followed by a 10-pixel gap.
   */
  private void setActionPanel(){
    panelAction.setLayout(new BoxLayout(panelAction, BoxLayout.X_AXIS));
    panelAction.setAlignmentY(Component.TOP_ALIGNMENT);
    setActionPanelTrunk();

    panelAction.add(Box.createHorizontalGlue());
    panelAction.add(panelActionRes);
    panelAction.add(Box.createRigidArea(new Dimension(10, 0)));

    panelAction.add(panelActionCnf);
    panelAction.add(Box.createRigidArea(new Dimension(10, 0)));

    panelAction.add(panelActionMbr);
    panelAction.add(Box.createRigidArea(new Dimension(10, 0)));

    panelAction.add(Box.createRigidArea(new Dimension(0, 20)));
    panelActionRes.setLayout(new BoxLayout(panelActionRes, BoxLayout.Y_AXIS));
    panelActionCnf.setLayout(new BoxLayout(panelActionCnf, BoxLayout.Y_AXIS));
    panelActionMbr.setLayout(new BoxLayout(panelActionMbr, BoxLayout.Y_AXIS));
    panelActionRes.setAlignmentY(Component.TOP_ALIGNMENT);
    panelActionCnf.setAlignmentY(Component.TOP_ALIGNMENT);
    panelActionMbr.setAlignmentY(Component.TOP_ALIGNMENT);

    setButtons();
  }
  /**
   * The channel group puts the call buttons, a label and the address field in one row, next to the
   * CNX and UNCNX column.
   */
  private void setActionPanelTrunk(){
    JPanel tmp= new JPanel();
    panelAction.add(panelActionTrunk);
    panelActionTrunk.add(tmp);
    tmp.setLayout(new BoxLayout(tmp, BoxLayout.X_AXIS));
    tmp.setAlignmentX(Component.LEFT_ALIGNMENT);
    tmp.add(panelActionCall);
    panelActionTrunk.add(panelActionCnx);
    tmp.add(new JLabel(" Call address"));
    tmp.add(editCallNumber);
    panelActionTrunk.setLayout(new BoxLayout(panelActionTrunk, BoxLayout.X_AXIS));
    panelActionTrunk.setAlignmentX(Component.LEFT_ALIGNMENT);
    panelActionTrunk.setBorder(BorderFactory.createTitledBorder("Channel"));

    panelActionCall.setLayout(new BoxLayout(panelActionCall, BoxLayout.Y_AXIS));
    panelActionCall.setAlignmentY(Component.TOP_ALIGNMENT);
    editCallNumber.setPreferredSize(new Dimension(100, 24));
    editCallNumber.setMaximumSize(new Dimension(100, 24));
    editCallNumber.setMinimumSize(new Dimension(100, 24));

    panelActionCnx.setLayout(new BoxLayout(panelActionCnx, BoxLayout.Y_AXIS));
    panelActionCnx.setAlignmentY(Component.TOP_ALIGNMENT);

  }
  private void setButtons(){
    setButtonsCall();
    setButtonsCnx();
    setButtonsRes();
    setButtonsCnf();
    setButtonsMbr();
  }

  /**
   * The CNX buttons use the short size. The resource, conference and member buttons use the wide
   * size.
   */
  Dimension ButtonShortDimension = new Dimension(80, 24);
  Dimension ButtonDimension = new Dimension(120, 24);
  private void setButtonsCall(){
    ButtonCall.setPreferredSize(new Dimension(40,40));
    ButtonCall.setMaximumSize(new Dimension(40,40));
    ButtonCall.setMinimumSize(new Dimension(40,40));
    ButtonCall.setActionCommand("Call");
    panelActionCall.add(ButtonCall);

    ButtonRelease.setPreferredSize(new Dimension(40,40));
    ButtonRelease.setMaximumSize(new Dimension(40,40));
    ButtonRelease.setMinimumSize(new Dimension(40,40));
    ButtonRelease.setActionCommand("Release");
    panelActionCall.add(ButtonRelease);

    ButtonCall.addActionListener(lSymAction);
    ButtonRelease.addActionListener(lSymAction);

  }

  private void setButtonsCnx(){
    ButtonCnx.setText("CNX");
    ButtonCnx.setPreferredSize(ButtonShortDimension);
    ButtonCnx.setMaximumSize(ButtonShortDimension);
    ButtonCnx.setMinimumSize(ButtonShortDimension);
    ButtonCnx.setActionCommand("Connect");
    panelActionCnx.add(ButtonCnx);

    ButtonUncnx.setText("UNCNX");
    ButtonUncnx.setPreferredSize(ButtonShortDimension);
    ButtonUncnx.setMaximumSize(ButtonShortDimension);
    ButtonUncnx.setMinimumSize(ButtonShortDimension);
    ButtonUncnx.setActionCommand("Disconnect");
    panelActionCnx.add(ButtonUncnx);

		ButtonCnx.addActionListener(lSymAction);
		ButtonUncnx.addActionListener(lSymAction);

  }
 private void setButtonsRes(){
    ButtonOpenResource.setText("Open Res");
    ButtonOpenResource.setPreferredSize(ButtonDimension);
    ButtonOpenResource.setMaximumSize(ButtonDimension);
    ButtonOpenResource.setMinimumSize(ButtonDimension);
    ButtonOpenResource.setActionCommand("Open Resource");
    panelActionRes.add(ButtonOpenResource);
   
    ButtonCloseResource.setText("Close Res");
    ButtonCloseResource.setPreferredSize(ButtonDimension);
    ButtonCloseResource.setMaximumSize(ButtonDimension);
    ButtonCloseResource.setMinimumSize(ButtonDimension);
    ButtonCloseResource.setActionCommand("Close Resource");
    panelActionRes.add(ButtonCloseResource);

    ButtonOpenResource.addActionListener(lSymAction);
    ButtonCloseResource.addActionListener(lSymAction);

  }

  private void setButtonsCnf(){
    ButtonCreateConference.setText("Create Conf");
    ButtonCreateConference.setActionCommand("Create Conference");
    ButtonCreateConference.setPreferredSize(ButtonDimension);
    ButtonCreateConference.setMaximumSize(ButtonDimension);
    ButtonCreateConference.setMinimumSize(ButtonDimension);
    panelActionCnf.add(ButtonCreateConference);

    ButtonCloseConference.setText("Close Conf");
    ButtonCloseConference.setPreferredSize(ButtonDimension);
    ButtonCloseConference.setMaximumSize(ButtonDimension);
    ButtonCloseConference.setMinimumSize(ButtonDimension);
    ButtonCloseConference.setActionCommand("Close Conference");
    panelActionCnf.add(ButtonCloseConference);

    ButtonResizeConference.setText("Resize Conf");
    ButtonResizeConference.setPreferredSize(ButtonDimension);
    ButtonResizeConference.setMaximumSize(ButtonDimension);
    ButtonResizeConference.setMinimumSize(ButtonDimension);
    // SymAction dispatches on the source component, so the action command plays no part in which
    // handler runs.
    ButtonResizeConference.setActionCommand("Close Conference");
    panelActionCnf.add(ButtonResizeConference);

    ButtonCreateConference.addActionListener(lSymAction);
    ButtonCloseConference.addActionListener(lSymAction);
    ButtonResizeConference.addActionListener(lSymAction);
  }


  private void setButtonsMbr(){
    ButtonJoinConference.setText("Join Conf");
    ButtonJoinConference.setPreferredSize(ButtonDimension);
    ButtonJoinConference.setMaximumSize(ButtonDimension);
    ButtonJoinConference.setMinimumSize(ButtonDimension);
    ButtonJoinConference.setActionCommand("Join Conference");
    panelActionMbr.add(ButtonJoinConference);


    ButtonLeaveConference.setText("Leave Conf");
    ButtonLeaveConference.setPreferredSize(ButtonDimension);
    ButtonLeaveConference.setMaximumSize(ButtonDimension);
    ButtonLeaveConference.setMinimumSize(ButtonDimension);
    ButtonLeaveConference.setActionCommand("Leave Conference");
    panelActionMbr.add(ButtonLeaveConference);

    ButtonJoinConference.addActionListener(lSymAction);
    ButtonLeaveConference.addActionListener(lSymAction);
  }

  private JPanel
    panelSouth = new JPanel(false),
    panelDisplay = new JPanel(false),
    panelDisplayTrunk = new JPanel(false),
    panelDisplayTree = new JPanel(false),
    panelDisplayInfo = new JPanel(false),
    panelDisplayInfoAttr = new JPanel(false),
    panelDisplayInfoInfo = new JPanel(false),
    panelAction = new JPanel(false),
    panelActionTrunk = new JPanel(false),
    panelActionCall = new JPanel(false),
    panelActionCnx = new JPanel(false),
    panelActionRes = new JPanel(false),
    panelActionCnf = new JPanel(false),
    panelActionMbr = new JPanel(false),
    panelTest = new JPanel(true);
  /**
   * Its model and renderer are set in setDisplayPanel.
   */
  private JTree
    JTree1 = new JTree( );
  private JScrollPane 
    scrollPaneTree = new JScrollPane(JTree1);
  private JTable
    JCC = new JTable( );
  private JScrollPane 
    scrollPaneCC = new JScrollPane(JCC);
  /**
   * Switches the attribute area between the cards "0", "Res", "Cnf" and "Mbr".
   */
  private CardLayout cardLayout = new CardLayout();
  private JPanel 
    panelDisplayInfoEmpty = new JPanel(false),
    panelDisplayInfoCnf = new JPanel(false),
    panelDisplayInfoMbr = new JPanel(false),
    panelDisplayInfoRes = new JPanel(false);
  /**
   * All six tables use MyJTable, but editingStopped acts only for the conference and member
   * attribute models.
   */
  private MyJTable
    tableAttrRes = new MyJTable(this, AttrResModel),
    tableAttrCnf = new MyJTable(this, AttrConfModel),
    tableAttrMbr = new MyJTable(this, AttrMemberModel),
    tableInfoRes = new MyJTable(this, InfoResModel),
    tableInfoCnf = new MyJTable(this, InfoConfModel),
    tableInfoMbr = new MyJTable(this, InfoMemberModel);
  private JScrollPane
    scrollInfoRes = new JScrollPane(tableInfoRes),
    scrollInfoCnf = new JScrollPane(tableInfoCnf),
    scrollInfoMbr = new JScrollPane(tableInfoMbr),
    scrollAttrRes = new JScrollPane(tableAttrRes),
    scrollAttrCnf = new JScrollPane(tableAttrCnf),
    scrollAttrMbr = new JScrollPane(tableAttrMbr);		
  /**
   * The gray renderers paint the read-only info tables. Only the alignment differs between them.
   */
  DefaultTableCellRenderer
    grayRenderer = new DefaultTableCellRenderer() { 
      public Component getTableCellRendererComponent(JTable table,
	      Object value,
	      boolean isSelected,
	      boolean hasFocus,
	      int row,
	      int column) { 
        super.getTableCellRendererComponent(table, value, isSelected,
				      hasFocus, row, column);
        setBackground(Color.lightGray); 
        setForeground(Color.black);
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this; 
      } 
    },
    grayRendererLeft = new DefaultTableCellRenderer() { 
      public Component getTableCellRendererComponent(JTable table,
	      Object value,
	      boolean isSelected,
	      boolean hasFocus,
	      int row,
	      int column) { 
        super.getTableCellRendererComponent(table, value, isSelected,
				      hasFocus, row, column);
        setBackground(Color.lightGray);
        setForeground(Color.black);
        setHorizontalAlignment(SwingConstants.LEFT);
        return this; 
      } 
    },
    grayRendererCenter = new DefaultTableCellRenderer() { 
      public Component getTableCellRendererComponent(JTable table,
	      Object value,
	      boolean isSelected,
	      boolean hasFocus,
	      int row,
	      int column) { 
        super.getTableCellRendererComponent(table, value, isSelected,
				      hasFocus, row, column);
        setBackground(Color.lightGray);
        setForeground(Color.black);
        setHorizontalAlignment(SwingConstants.CENTER);
        return this; 
      } 
    },
    whiteRendererCenter = new DefaultTableCellRenderer() { 
      public Component getTableCellRendererComponent(JTable table,
	      Object value,
	      boolean isSelected,
	      boolean hasFocus,
	      int row,
	      int column) { 
        super.getTableCellRendererComponent(table, value, isSelected,
				      hasFocus, row, column);
        setBackground(Color.white);
        setForeground(Color.black);
        setHorizontalAlignment(SwingConstants.CENTER);
        return this; 
      } 
    },
    selectionRendererCenter = new DefaultTableCellRenderer() { 
      public Component getTableCellRendererComponent(JTable table,
	      Object value,
	      boolean isSelected,
	      boolean hasFocus,
	      int row,
	      int column) { 
        super.getTableCellRendererComponent(table, value, isSelected,
				      hasFocus, row, column);
        if (isSelected){ 
      	  setBackground(Color.blue);			
      	  setForeground(Color.white);		
      	}			
        else{
      	  setForeground(Color.black);
      	  setBackground(Color.white);
      	}	

        setHorizontalAlignment(SwingConstants.CENTER);
        return this; 
      } 
    };
  /**
   * 0 until a channel row is picked. An emptied selection keeps the last value.
   */
  private int selectedRow;
  
  /**
   * Builds the row with the channel table, the object tree and the attribute cards, and hooks the
   * selection listeners.
   */
  private void setDisplayPanel(){
    panelDisplay.setLayout(new BoxLayout(panelDisplay, BoxLayout.X_AXIS));
    panelDisplayTrunk.setLayout(new BorderLayout(10,10));
    panelDisplayTrunk.setBorder(BorderFactory.createTitledBorder("Trunk"));
    JCC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JCC.getTableHeader().setReorderingAllowed(false);
    ListSelectionModel rowSM = JCC.getSelectionModel();
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Adjusting events are ignored, so the field changes only once per settled selection.
        if (e.getValueIsAdjusting()) return;
        ListSelectionModel lsm =
          (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
        } else {
          selectedRow = lsm.getMinSelectionIndex();
          panelActionTrunk.setBorder(BorderFactory.createTitledBorder("Channel:"+selectedRow));
        }
      }
    });

    panelDisplay.add(panelDisplayTrunk);
    panelDisplayTrunk.add(scrollPaneCC);
    
    panelDisplayTree.setLayout(new BorderLayout(10,10));
    panelDisplayTree.setMinimumSize(new Dimension(200, 200));
    panelDisplayTree.setPreferredSize(new Dimension(200, 400));
    panelDisplayTree.setBorder(BorderFactory.createTitledBorder("Opened objects"));
    
    JTree1.setModel(treeModel);
    JTree1.setCellRenderer(new MyRenderer(JMiriZa.this));
    JTree1.setShowsRootHandles(false);
    JTree1.setLargeModel(true);
    JTree1.setEditable(true);
    
    panelDisplay.add(panelDisplayTree);
    panelDisplayTree.add(scrollPaneTree);
    
    panelDisplayInfo.setLayout(cardLayout);
    panelDisplayInfo.setBorder(BorderFactory.createTitledBorder("Attributes"));

    panelDisplayInfoRes.setLayout(new BoxLayout(panelDisplayInfoRes, BoxLayout.Y_AXIS));
    panelDisplayInfoCnf.setLayout(new BoxLayout(panelDisplayInfoCnf, BoxLayout.Y_AXIS));
    panelDisplayInfoMbr.setLayout(new BoxLayout(panelDisplayInfoMbr, BoxLayout.Y_AXIS));
    // The card names here are the ones the setActionSelection methods show.
    panelDisplayInfo.add(panelDisplayInfoEmpty, "0");  
    panelDisplayInfo.add(panelDisplayInfoRes, "Res");  
    panelDisplayInfo.add(panelDisplayInfoCnf, "Cnf"); 
    panelDisplayInfo.add(panelDisplayInfoMbr, "Mbr"); 

    panelDisplay.add(panelDisplayInfo);
    panelDisplay.add(Box.createHorizontalGlue());
    panelDisplayInfoRes.add(scrollAttrRes);
    panelDisplayInfoRes.add(Box.createRigidArea(new Dimension(0, 20)));
    panelDisplayInfoRes.add(scrollInfoRes);

    panelDisplayInfoCnf.add(scrollAttrCnf);
    panelDisplayInfoCnf.add(Box.createRigidArea(new Dimension(0, 20)));
    panelDisplayInfoCnf.add(scrollInfoCnf);

    panelDisplayInfoMbr.add(scrollAttrMbr);
    panelDisplayInfoMbr.add(Box.createRigidArea(new Dimension(0, 20)));
    panelDisplayInfoMbr.add(scrollInfoMbr);

    tableInfoRes.setRowSelectionAllowed(false);
    tableInfoRes.setRequestFocusEnabled(false);
    tableInfoRes.getTableHeader().setReorderingAllowed(false);
    tableInfoRes.getColumnModel().getColumn(0).setPreferredWidth(300);
    tableInfoRes.getColumnModel().getColumn(1).setCellRenderer(grayRenderer);
    tableInfoRes.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);
    
    tableAttrRes.getTableHeader().setReorderingAllowed(false);
    tableAttrRes.getColumnModel().getColumn(0).setPreferredWidth(300);

    tableInfoCnf.setRowSelectionAllowed(false);
    tableInfoCnf.setRequestFocusEnabled(false);
    tableInfoCnf.getColumnModel().getColumn(0).setPreferredWidth(300);
    tableInfoCnf.getColumnModel().getColumn(1).setCellRenderer(grayRenderer);
    tableInfoCnf.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);
    tableInfoCnf.getTableHeader().setReorderingAllowed(false);
    
    tableAttrCnf.getTableHeader().setReorderingAllowed(false);
    tableAttrCnf.getColumnModel().getColumn(0).setPreferredWidth(300);
    tableAttrCnf.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);
    
    tableInfoMbr.setRowSelectionAllowed(false);
    tableInfoMbr.setRequestFocusEnabled(false);
    tableInfoMbr.getColumnModel().getColumn(0).setPreferredWidth(300);
    tableInfoMbr.getColumnModel().getColumn(1).setCellRenderer(grayRenderer);
    tableInfoMbr.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);
    tableInfoMbr.getTableHeader().setReorderingAllowed(false);
    
    tableAttrMbr.getTableHeader().setReorderingAllowed(false);
    tableAttrMbr.getColumnModel().getColumn(0).setPreferredWidth(300);
    tableAttrMbr.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);

    JTree1.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // When a removal or clear leaves nothing selected, the handler is skipped, and the
        // previous selection fields and button states stay.
        if (JTree1.getLastSelectedPathComponent() == null) return;
        JTree1_valueChanged(e);
      }
    });
  }

  private JTabbedPane tabbedPane = new JTabbedPane();
  private JTextArea textDebug = new JTextArea();
  private JScrollPane scrollDebug = new JScrollPane(textDebug);

  /**
   * Holds one JCnfViewer card per conference, named by its Confid.
   */
  private JPanel cnfviewerPanel = new JPanel();
  private CardLayout cnfCardlayout = new CardLayout();
  /**
   * Tab 0 is the error log and tab 1 the conference viewers, the indexes the selection methods
   * switch to.
   */
  private void setActivityPanel(){
    activityPanel.setLayout(new BoxLayout(activityPanel, BoxLayout.Y_AXIS));
    activityPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    activityPanel.add(tabbedPane);
    tabbedPane.addTab("Errors", scrollDebug);
    tabbedPane.addTab("Conference Activity", cnfviewerPanel);
    cnfviewerPanel.setLayout(cnfCardlayout);
    tabbedPane.setSelectedIndex(0);
    activityPanel.add(Box.createHorizontalGlue());


  }


  /**
   * Call, Release, CNX and UNCNX are not covered here, so they are never disabled.
   */
  private synchronized void setButtonsEnabled(boolean b){
    ButtonOpenResource.setEnabled(b);
    ButtonCloseResource.setEnabled(b);
    ButtonCreateConference.setEnabled(b);
    ButtonCloseConference.setEnabled(b);
    ButtonResizeConference.setEnabled(b);
    ButtonJoinConference.setEnabled(b);
    ButtonLeaveConference.setEnabled(b);
  }	
  
  /**
   * Shows the empty card and the log tab, and enables only Open Res.
   */
  private synchronized void setActionSelectionEmpty(){
  	cardLayout.show(panelDisplayInfo,"0");
    tabbedPane.setSelectedIndex(0);
    ButtonOpenResource.setEnabled(true);
  }

  /**
   * Enables Close Res and Create Conf, clears the conference and member selection, and fills the
   * resource info table.
   */
  private synchronized void setActionSelectionRes(){
      ButtonCloseResource.setEnabled(true);
      ButtonCreateConference.setEnabled(true);
    selectedCnf = null;
    selectedMbr = null;
    try {
      CNF_RESOURCE_INFO q = new CNF_RESOURCE_INFO();
			int rc = Conf.JCnf.jcnfGetResourceInfo(selectedRes.Resid,q);
      // *Resource info*************************************
			if (rc == 0) {
		    tableInfoRes.setValueAt(new Integer(q.board),0,1);
		    tableInfoRes.setValueAt(new Integer(q.boardtype),1,1);
		    tableInfoRes.setValueAt(new Integer(q.conference),2,1);
		    tableInfoRes.setValueAt(new Integer(q.max_members),3,1);
		    tableInfoRes.setValueAt(new Integer(q.available_members),4,1);
			}
			else
        show_string("GetResourceInfo failed");
	    // The capability rows are written from q whatever rc was. A flag reads true only when all
	    // of its bits are set, since (c & F) == F.
	    int capabilities = q.capabilities;
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_ECHO_CANCELER) == CNF_RESCAP_ECHO_CANCELER),6,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_10_MS_WINDOW) == CNF_RESCAP_EC_10_MS_WINDOW),7,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_20_MS_WINDOW) == CNF_RESCAP_EC_20_MS_WINDOW),8,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_100_MS_CV) == CNF_RESCAP_EC_100_MS_CV),9,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_200_MS_CV) == CNF_RESCAP_EC_200_MS_CV),10,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_COACHING) == CNF_RESCAP_COACHING),11,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_DTMF_CLAMPING) == CNF_RESCAP_DTMF_CLAMPING),12,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_TONE_CLAMPING) == CNF_RESCAP_TONE_CLAMPING),13,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_AUTO_GAIN_CONTROL) == CNF_RESCAP_AUTO_GAIN_CONTROL),14,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_TALKER_PRIVILEGE) == CNF_RESCAP_TALKER_PRIVILEGE),15,1);
	    tableInfoRes.setValueAt(new Boolean((capabilities & CNF_RESCAP_ACTIVE_TALKER) == CNF_RESCAP_ACTIVE_TALKER),16,1);
	
	    tableInfoRes.updateUI();

	    cardLayout.show(panelDisplayInfo,"Res");  
	    tabbedPane.setSelectedIndex(0);
	  }
    catch(Throwable t) { 
      this.showError(3,0,t.getMessage());
    }
    
  }

  /**
   * Enables Resize, Close and Join, reads four attributes into rows 0-3 in the order of
   * ConfAttrib, fills the info table, then shows the Cnf card, the activity tab and this
   * conference's viewer card.
   */
  private synchronized void setActionSelectionCnf(){
    ButtonResizeConference.setEnabled(true);
    ButtonCloseConference.setEnabled(true);
    ButtonJoinConference.setEnabled(true);
    CONFERENCE_ATTRIBUTE A = new CONFERENCE_ATTRIBUTE();
    try {
	    // Each attribute that fails to read leaves its row with the previous value.
	    int rc = Conf.JCnf.jcnfGetConferenceAttribute(selectedCnf.Resid,selectedCnf.Confid,CONF_ATTR_NUM_LOUDEST_SPEAKERS,A);
			if (rc == 0) {
			  tableAttrCnf.setValueAt(new Integer(A.value),0,1);
			}
	    rc = Conf.JCnf.jcnfGetConferenceAttribute(selectedCnf.Resid,selectedCnf.Confid,CONF_ATTR_EVENT_MASK,A);
			if (rc == 0) {
			  tableAttrCnf.setValueAt(new Integer(A.value),1,1);
			}
	    rc = Conf.JCnf.jcnfGetConferenceAttribute(selectedCnf.Resid,selectedCnf.Confid,CONF_ATTR_ACTIVE_TALKERS,A);
			if (rc == 0) {
			  tableAttrCnf.setValueAt(new Integer(A.value),2,1);
			}
	    rc = Conf.JCnf.jcnfGetConferenceAttribute(selectedCnf.Resid,selectedCnf.Confid,CONF_ATTR_ACTIVE_TALKERS_TIMER,A);
			if (rc == 0) {
			  tableAttrCnf.setValueAt(new Integer(A.value),3,1);
			}
			
			CNF_CONFERENCE_INFO q = new CNF_CONFERENCE_INFO();
	    rc = Conf.JCnf.jcnfGetConferenceInfo(selectedCnf.Resid,selectedCnf.Confid,q);
			if (rc == 0) {
		    tableInfoCnf.setValueAt(new Integer(q.allocated_members),0,1);
		    tableInfoCnf.setValueAt(new Integer(q.joined_members),1,1);
		    tableInfoCnf.setValueAt(new Integer(q.user_value),2,1);
			}
	    int capabilities = q.capabilities;
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_ECHO_CANCELER) == CNF_RESCAP_ECHO_CANCELER),4,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_10_MS_WINDOW) == CNF_RESCAP_EC_10_MS_WINDOW),5,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_20_MS_WINDOW) == CNF_RESCAP_EC_20_MS_WINDOW),6,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_100_MS_CV) == CNF_RESCAP_EC_100_MS_CV),7,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_EC_200_MS_CV) == CNF_RESCAP_EC_200_MS_CV),8,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_COACHING) == CNF_RESCAP_COACHING),9,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_DTMF_CLAMPING) == CNF_RESCAP_DTMF_CLAMPING),10,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_TONE_CLAMPING) == CNF_RESCAP_TONE_CLAMPING),11,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_AUTO_GAIN_CONTROL) == CNF_RESCAP_AUTO_GAIN_CONTROL),12,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_TALKER_PRIVILEGE) == CNF_RESCAP_TALKER_PRIVILEGE),13,1);
	    tableInfoCnf.setValueAt(new Boolean((capabilities & CNF_RESCAP_ACTIVE_TALKER) == CNF_RESCAP_ACTIVE_TALKER),14,1);
	
	    tableInfoCnf.updateUI();
	    tableAttrCnf.updateUI();

  	  cardLayout.show(panelDisplayInfo,"Cnf");   
  	  tabbedPane.setSelectedIndex(1);
      // The card name is the Confid as a string, as added in
      // ButtonCreateConference_actionPerformed.
      cnfCardlayout.show(cnfviewerPanel,Integer.toString(selectedCnf.Confid));
		}
		
    catch(Throwable t) { 
      this.showError(3,0,t.getMessage());
    }
  }

  /**
   * Enables Leave and reads all twenty member attributes with one list call, row i taking
   * MemberAttrib[i]. It then fills the info table and shows the Mbr card and the member's
   * conference viewer card.
   */
  private synchronized void setActionSelectionMbr(){
    ButtonLeaveConference.setEnabled(true);

	 	MEMBER_ATTRIBUTE_LIST Ml = new MEMBER_ATTRIBUTE_LIST();
    for (int i=0;i<NbMemberAttributes;i++)
      Ml.attributes[i] = MemberAttrib[i];
    // The count tells the list call how many of the ids to fill in.
    Ml.count = NbMemberAttributes;
    
    try {
  	  int rc = Conf.JCnf.jcnfGetMemberAttributeList(selectedMbr.Resid,selectedMbr.Mbid,Ml);
      if (rc == 0) {
	      for (int i=0;i<NbMemberAttributes;i++)
	        tableAttrMbr.setValueAt(new Integer(Ml.values[i]),i,1);
      }

      CNF_MEMBER_INFO q = new CNF_MEMBER_INFO();

			rc = Conf.JCnf.jcnfGetMemberInfo(selectedMbr.Resid,selectedMbr.Mbid,q);
			if (rc == 0) {
		    tableInfoMbr.setValueAt(new Integer(q.stream),0,1);
		    tableInfoMbr.setValueAt(new Integer(q.timeslot),1,1);
		    tableInfoMbr.setValueAt(new Integer(q.user_value),2,1);
			}

      tableInfoMbr.updateUI();
      tableAttrMbr.updateUI();
    
      cardLayout.show(panelDisplayInfo,"Mbr");  
   	  // The viewer card is switched without changing the selected tab.
   	  cnfCardlayout.show(cnfviewerPanel,Integer.toString(selectedMbr.Confid));
    }
    catch(Throwable t) { 
      this.showError(3,0,t.getMessage());
    }
  }

}

/*
 * Checks the conference jobs of one running application that all tests share: opening and closing
 * resources; creating, resizing and closing conferences; joining and leaving them; the info and
 * attribute tables; and the viewer's coaching grid. Each test opens the resource it needs and
 * makes its own conferences. The tests read the results from tree nodes, cells of the info and
 * attribute tables, the debug text and the dialogs' fields.
 */
package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import jninmss.JCnfDef.CNF_CONFERENCE_PARMS;
import jninmss.JCnfDef.CNF_HANDLES;

public class ConferenceJobsTest {
  static JMiriZa app;

  @BeforeClass
  public static void start() throws Exception {
    app = Gui.start(8);
  }

  @Test
  public void openResListsBothResourcesAndOpensTheChosenOne() throws Exception {
    Gui.select(app, app.root);
    Gui.press(app, "ButtonOpenResource");
    JOpenResDlg d = Gui.window(JOpenResDlg.class);
    Gui.edt(() -> {
      // The list holds two resources, and selecting one refreshes the dialog: the second shows 16
      // members without coaching, the first 32 with coaching.
      assertEquals(2, d.JList1.getModel().getSize());
      d.JList1.setSelectedIndex(1);
      assertEquals("16", d.JTextmax_members.getText());
      assertFalse(d.JLabelCNF_RESCAP_COACHING.isEnabled());
      d.JList1.setSelectedIndex(0);
      assertEquals("32", d.JTextmax_members.getText());
      assertTrue(d.JLabelCNF_RESCAP_COACHING.isEnabled());
    });
    Gui.press(d.jOpenRes);
    CnfMutableTreeNode res = Gui.until(() -> (CnfMutableTreeNode)app.root.getLastChild());
    assertEquals("Res0", res.toString());
    assertEquals(32, Gui.cell(app, "tableInfoRes", 3));
    assertEquals(true, Gui.cell(app, "tableInfoRes", 11));
  }

  @Test
  public void closeResRemovesTheResourceAndItsConferences() throws Exception {
    CnfMutableTreeNode res = Gui.openRes(app, 1);
    CnfMutableTreeNode cnf = Gui.create(app, res, 1, "closing");
    Gui.join(app, cnf, "linked");
    JTable table = (JTable)Gui.get(app, "JCC");
    Gui.edt(() -> table.setRowSelectionInterval(0, 0));
    // Row 0 is linked to the member, so the test can see the close clear that link.
    Gui.press(app, "ButtonCnx");
    Gui.until(() -> "linked".equals(table.getValueAt(0, 2)));
    Gui.select(app, res);
    Gui.press(app, "ButtonCloseResource");
    Gui.until(() -> res.getParent() == null);
    // Closing the resource also clears the line's link and removes its conference's viewer.
    assertEquals("", table.getValueAt(0, 2));
    assertNull(app.ViewerFromConf.get(cnf.Confid));
  }

  @Test
  public void createConfChecksTheAllocationAndAddsTheConference() throws Exception {
    CnfMutableTreeNode res = Gui.openRes(app, 1);
    // Resource info cell 4 is the count the create dialog offers; creating a conference of 3
    // lowers it by 3.
    int available = (Integer)Gui.cell(app, "tableInfoRes", 4);
    Gui.press(app, "ButtonCreateConference");
    JCreateConference d = Gui.window(JCreateConference.class);
    Gui.edt(() -> {
      assertEquals(Integer.toString(available), d.JTextavailable_members.getText());
      assertFalse(d.JCNF_NO_COACHING.isEnabled());
      assertTrue(d.JCNF_NO_DTMF_CLAMPING.isEnabled());
      // Asking for one member more than is available makes the creation fail, with a message in
      // the debug text.
      d.Jallocated_members.setText(Integer.toString(available + 1));
    });
    Gui.press(d.JCreate);
    JTextArea errors = (JTextArea)Gui.get(app, "textDebug");
    Gui.until(() -> errors.getText().contains("Creation Failed (Conference)"));

    CnfMutableTreeNode cnf = Gui.create(app, res, 3, "");
    // A conference created with an empty string is labelled Cnf and its id.
    assertEquals("Cnf " + cnf.Confid, cnf.toString());
    assertNotNull(app.ViewerFromConf.get(cnf.Confid));
    Gui.select(app, res);
    assertEquals(available - 3, Gui.cell(app, "tableInfoRes", 4));

    // a dialog with no owner
    JCreateConference alone = new JCreateConference();
    // Text that is not an integer is refused with a message, even when the dialog has no parent
    // frame.
    Gui.edt(() -> alone.Jallocated_members.setText("three"));
    Gui.press(alone.JCreate);
    Gui.answer(Gui.option("shoud be an integer"), "OK");
  }

  @Test
  public void closeConfRemovesTheConference() throws Exception {
    CnfMutableTreeNode res = Gui.openRes(app, 0);
    CnfMutableTreeNode cnf = Gui.create(app, res, 2, "closing");
    Gui.select(app, res);
    // Resource info cell 2 counts the resource's conferences, so closing one lowers it by one.
    int conferences = (Integer)Gui.cell(app, "tableInfoRes", 2);
    Gui.select(app, cnf);
    Gui.press(app, "ButtonCloseConference");
    Gui.until(() -> cnf.getParent() == null);
    assertEquals(conferences - 1, Gui.cell(app, "tableInfoRes", 2));
  }

  @Test
  public void resizeConfChangesTheAllocationAndRefusesANonInteger() throws Exception {
    CnfMutableTreeNode cnf = Gui.create(app, Gui.openRes(app, 0), 2, "resized");
    Gui.press(app, "ButtonResizeConference");
    JResizeConference d = Gui.window(JResizeConference.class);
    Gui.edt(() -> d.Jnumber.setText("two"));
    Gui.press(d.JResize);
    Gui.answer(Gui.option("should be an integer"), "OK");
    // The refused number leaves the dialog open; adding 3 to a conference of 2 then gives 5
    // allocated members.
    assertTrue(Gui.showing(d));
    Gui.edt(() -> d.Jnumber.setText("3"));
    Gui.press(d.JResize);
    Gui.until(() -> Integer.valueOf(5).equals(Gui.cell(app, "tableInfoCnf", 0)));
  }

  @Test
  public void joinAndLeaveConf() throws Exception {
    CnfMutableTreeNode cnf = Gui.create(app, Gui.openRes(app, 0), 2, "joined");
    CnfMutableTreeNode named = Gui.join(app, cnf, "alice");
    CnfMutableTreeNode plain = Gui.join(app, cnf, "");
    assertEquals("alice", named.toString());
    // A member joined with an empty string is labelled Mbr and its masked member id.
    assertEquals("Mbr " + (plain.Mbid & 0x2FF), plain.toString());
    JCnfViewer viewer = (JCnfViewer)app.ViewerFromConf.get(cnf.Confid);
    assertEquals(2, viewer.lignes.size());
    Gui.select(app, cnf);
    assertEquals(2, Gui.cell(app, "tableInfoCnf", 1));

    // the conference is full
    Gui.press(app, "ButtonJoinConference");
    Gui.press(Gui.window(JJoinConference.class).JJoin);
    // With both allocated places taken, the join adds no member; the sleep gives a join time to
    // show if it happens.
    Thread.sleep(300);
    assertEquals(2, cnf.getChildCount());

    Gui.select(app, named);
    Gui.press(app, "ButtonLeaveConference");
    Gui.until(() -> named.getParent() == null);
    assertEquals(1, viewer.lignes.size());
    assertEquals(1, Gui.cell(app, "tableInfoCnf", 1));
  }

  @Test
  public void joinDialogShowsWhatTheConferenceCanDo() throws Exception {
    CNF_HANDLES h = new CNF_HANDLES();
    h.Resid = Gui.openRes(app, 1).Resid;
    CNF_CONFERENCE_PARMS parms = new CNF_CONFERENCE_PARMS();
    parms.allocated_members = 1;
    // without auto gain control, talker privilege and active talker
    parms.flags = 0x70;
    // The conference is created directly through the Conf context, not through the dialog, so the
    // join dialog can be checked against known flags.
    assertEquals(0, app.Conf.JCnf.jcnfCreateConference(h, parms));
    JJoinConference d = new JJoinConference();
    Gui.edt(() -> {
      // SetDlg enables a capability label only when the conference supports that capability: here
      // DTMF clamping is enabled and the three left out by the flags are not.
      d.SetDlg(h.Resid, h.Confid, app.Conf, "", new Dimension(800, 600), new Point(0, 0));
      assertTrue(d.JLabelCNF_RESCAP_DTMF_CLAMPING.isEnabled());
      assertFalse(d.JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.isEnabled());
      assertFalse(d.JLabelCNF_RESCAP_TALKER_PRIVILEGE.isEnabled());
      assertFalse(d.JLabelCNF_RESCAP_ACTIVE_TALKER.isEnabled());
    });
  }

  @Test
  public void selectionLoadsTheTablesAndEditedAttributesAreKept() throws Exception {
    CnfMutableTreeNode cnf = Gui.create(app, Gui.openRes(app, 0), 1, "edited");
    CnfMutableTreeNode mbr = Gui.join(app, cnf, "bob");
    assertEquals(1, Gui.cell(app, "tableAttrMbr", 11));
    Gui.edit(app, "tableAttrMbr", 0, "7");
    Gui.select(app, cnf);
    Gui.edit(app, "tableAttrCnf", 0, "4");
    // Selecting another node and coming back reloads the tables, and the edited values 4 and 7 are
    // still there.
    Gui.select(app, mbr);
    Gui.select(app, cnf);
    assertEquals(4, Gui.cell(app, "tableAttrCnf", 0));
    assertEquals(1, Gui.cell(app, "tableAttrCnf", 1));
    assertEquals(1, Gui.cell(app, "tableInfoCnf", 0));
    Gui.select(app, mbr);
    assertEquals(7, Gui.cell(app, "tableAttrMbr", 0));

    // Text that is not a number in an attribute cell brings up a question naming the value, which
    // the test answers No.
    Gui.edit(app, "tableAttrMbr", 1, "loud");
    Gui.answer(Gui.option("loud"), "No");
  }

  @Test
  public void coachingGridSetsWhoHearsAMemberAndKeepsItWhenRebuilt() throws Exception {
    CnfMutableTreeNode cnf = Gui.create(app, Gui.openRes(app, 0), 3, "coached");
    Gui.join(app, cnf, "coach");
    Gui.join(app, cnf, "trainee");
    JCnfViewer viewer = (JCnfViewer)app.ViewerFromConf.get(cnf.Confid);
    JCnfViewer.Member coach = (JCnfViewer.Member)viewer.lignes.get(0);
    JCnfViewer.Member trainee = (JCnfViewer.Member)viewer.lignes.get(1);
    // With two members, the coach has one radio button and the trainee is in its listeners list
    // until that button is clicked.
    assertEquals(1, coach.cnfRadioButtons.size());
    assertTrue(coach.getListenersList().contains(trainee));

    Gui.edt(() -> ((JCnfViewer.CnfRadioButton)coach.cnfRadioButtons.get(0)).doClick());
    assertFalse(coach.getListenersList().contains(trainee));

    // A third member rebuilds the grid with one more button; the first keeps its state, the
    // trainee stays out of the list and the new member is in it.
    Gui.join(app, cnf, "third");
    JCnfViewer.Member third = (JCnfViewer.Member)viewer.lignes.get(2);
    assertEquals(2, coach.cnfRadioButtons.size());
    assertTrue(((JCnfViewer.CnfRadioButton)coach.cnfRadioButtons.get(0)).isSelected());
    assertFalse(((JCnfViewer.CnfRadioButton)coach.cnfRadioButtons.get(1)).isSelected());
    assertFalse(coach.getListenersList().contains(trainee));
    assertTrue(coach.getListenersList().contains(third));

    CnfMutableTreeNode other = Gui.create(app, Gui.openRes(app, 1), 1, "plain");
    Gui.join(app, other, "solo");
    JCnfViewer plain = (JCnfViewer)app.ViewerFromConf.get(other.Confid);
    // On a resource without coaching, the viewer's coaching panel shows a label that says so.
    JLabel label = Gui.find(plain.coachingPanel, JLabel.class);
    assertEquals("Coaching not available on this conference", label.getText());
  }
}

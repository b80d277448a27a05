/*
 * Drives one running application, started with 8, through its channel jobs and checks the results
 * in the channel table, where column 1 holds a line's state and column 2 its link. start opens
 * resource 0 and creates two conferences of four members each, first and second, which the digits
 * 1 and 2 join. All tests share this one instance, so each test releases its calls and frees the
 * lines and members it used. One test closes first and replaces it.
 */
package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChannelJobsTest {
  static JMiriZa app;
  static JTable table;
  static CnfMutableTreeNode first;
  static CnfMutableTreeNode second;

  @BeforeClass
  public static void start() throws Exception {
    app = Gui.start(8);
    table = (JTable)Gui.get(app, "JCC");
    CnfMutableTreeNode res = Gui.openRes(app, 0);
    first = Gui.create(app, res, 4, "first");
    second = Gui.create(app, res, 4, "second");
  }

  static Object state(int line) {
    return table.getValueAt(line, 1);
  }

  static void call(int row, String address) throws Exception {
    JTextField field = (JTextField)Gui.get(app, "editCallNumber");
    // The row selection and the address are set together on the event thread, so the Call press
    // sees both.
    Gui.edt(() -> {
      table.setRowSelectionInterval(row, row);
      field.setText(address);
    });
    Gui.press(app, "ButtonCall");
  }

  static void release(int row) throws Exception {
    Gui.edt(() -> table.setRowSelectionInterval(row, row));
    Gui.press(app, "ButtonRelease");
    // Waits until the row is back in Wait, so the next step starts from an idle line.
    Gui.until(() -> "Wait".equals(state(row)));
  }

  /** The states that line goes through from now on. */
  static Vector states(int line) {
    Vector seen = new Vector();
    // A state is recorded only when it differs from the last one recorded, so repeated updates
    // count once: the states Calling, Calling, Wait are recorded as [Calling, Wait].
    table.getModel().addTableModelListener(e -> {
      if (seen.isEmpty() || !seen.lastElement().equals(state(line)))
        seen.add(state(line));
    });
    return seen;
  }

  @Test
  public void callConnectsBothLinesAndReleaseReturnsThemToWait() throws Exception {
    Vector seen = states(0);
    call(0, "3");
    Gui.until(() -> "Connected".equals(state(0)) && "Connected".equals(state(3)));
    assertEquals("Calling", seen.firstElement());
    release(0);
    Gui.until(() -> "Wait".equals(state(3)));
  }

  @Test
  public void refusedCallsEndInWait() throws Exception {
    // A blank address is refused with a message, before any state change.
    call(1, " ");
    Gui.answer(Gui.option("Please, edit a call address."), "OK");

    Vector seen = states(1);
    call(1, "99");
    Gui.until(() -> seen.size() == 2);
    call(1, "1");
    Gui.until(() -> seen.size() == 4);
    call(2, "6");
    Gui.until(() -> "Connected".equals(state(6)));
    call(1, "6");
    Gui.until(() -> seen.size() == 6);
    assertEquals("[Calling, Wait, Calling, Wait, Calling, Wait]", seen.toString());
    // The busy line keeps its existing call.
    assertEquals("Connected", state(2));
    release(2);
  }

  @Test
  public void digitsJoinTheCalledLineToTheFirstOrSecondConference() throws Exception {
    int firsts = first.getChildCount();
    int seconds = second.getChildCount();
    call(0, "3,1");
    CnfMutableTreeNode member = Gui.until(() -> first.getChildCount() > firsts ? (CnfMutableTreeNode)first.getLastChild() : null);
    Gui.until(() -> member.toString().equals(table.getValueAt(3, 2)));
    assertEquals(3, Gui.cell(app, "tableInfoMbr", 2));
    // the member leaves, and its line is free to join again
    Gui.press(app, "ButtonLeaveConference");
    Gui.until(() -> "".equals(table.getValueAt(3, 2)));
    release(0);
    // After the member has left, the same digit makes a new member and does not reuse the old
    // node.
    call(0, "3,1");
    Gui.until(() -> first.getChildCount() == firsts + 1 && first.getLastChild() != member);
    call(4, "5,2");
    CnfMutableTreeNode other = Gui.until(() -> second.getChildCount() > seconds ? (CnfMutableTreeNode)second.getLastChild() : null);
    Gui.until(() -> other.toString().equals(table.getValueAt(5, 2)));
    // The digit 7 names no conference, so the join fails and a message appears in the debug text.
    call(6, "7,7");
    JTextArea errors = (JTextArea)Gui.get(app, "textDebug");
    Gui.until(() -> errors.getText().contains("Line:7 cannot join the conference:7"));
    release(0);
    release(4);
    release(6);
  }

  @Test
  public void closeConfFreesItsLinesAndItsDigitForTheNextConference() throws Exception {
    CnfMutableTreeNode closed = first;
    call(0, "3,1");
    Gui.until(() -> !"".equals(table.getValueAt(3, 2)));
    Gui.select(app, closed);
    Gui.press(app, "ButtonCloseConference");
    Gui.until(() -> closed.getParent() == null);
    assertEquals("", table.getValueAt(3, 2));
    assertNull(app.ViewerFromConf.get(closed.Confid));

    // A new conference on the same resource takes over digit 1, and second keeps digit 2.
    first = Gui.create(app, (CnfMutableTreeNode)second.getParent(), 4, "next");
    int seconds = second.getChildCount();
    release(0);
    call(0, "3,1");
    CnfMutableTreeNode member = Gui.until(() -> (CnfMutableTreeNode)first.getFirstChild());
    call(7, "6,2");
    Gui.until(() -> second.getChildCount() == seconds + 1);
    release(0);
    release(7);
    // frees line 3 for the other tests
    Gui.select(app, member);
    Gui.press(app, "ButtonLeaveConference");
    Gui.until(() -> member.getParent() == null);
  }

  @Test
  public void cnxSwitchesALineToTheMemberAndUncnxUndoesIt() throws Exception {
    CnfMutableTreeNode member = Gui.join(app, first, "dana");
    call(2, "6");
    Gui.until(() -> "Connected".equals(state(2)));
    Gui.press(app, "ButtonCnx");
    Gui.until(() -> "dana".equals(table.getValueAt(2, 2)));
    // A second Cnx for the same member is refused with a message.
    Gui.press(app, "ButtonCnx");
    Gui.answer(Gui.option("Member is already connected."), "OK");
    Gui.press(app, "ButtonUncnx");
    Gui.until(() -> "".equals(table.getValueAt(2, 2)));
    Gui.select(app, member);
    Gui.press(app, "ButtonCnx");
    Gui.until(() -> "dana".equals(table.getValueAt(2, 2)));
    Gui.press(app, "ButtonUncnx");
    release(2);
  }

  @Test
  public void theViewerShowsAMemberTalkingWhileItsLineHasACall() throws Exception {
    CnfMutableTreeNode node = Gui.join(app, second, "erin");
    JCnfViewer viewer = (JCnfViewer)app.ViewerFromConf.get(second.Confid);
    JCnfViewer.Member member = (JCnfViewer.Member)viewer.lignes.lastElement();
    call(1, "7");
    Gui.until(() -> "Connected".equals(state(1)));
    Gui.press(app, "ButtonCnx");
    // The member shows as talking while a connected line has a call; releasing the call or Uncnx
    // clears this, and calling or connecting again restores it.
    Gui.until(() -> member.is_talking);

    release(1);
    Gui.until(() -> !member.is_talking);
    call(1, "7");
    Gui.until(() -> member.is_talking);
    Gui.press(app, "ButtonUncnx");
    Gui.until(() -> !member.is_talking);
    Gui.press(app, "ButtonCnx");
    Gui.until(() -> member.is_talking);

    // Setting member attribute cell 11 to 0 stops the talking display; with conference attribute
    // cell 1 at 0, setting it back to 1 does not restore it within half a second.
    Gui.edit(app, "tableAttrMbr", 11, "0");
    Gui.until(() -> !member.is_talking);
    Gui.select(app, second);
    Gui.edit(app, "tableAttrCnf", 1, "0");
    Gui.select(app, node);
    Gui.edit(app, "tableAttrMbr", 11, "1");
    Thread.sleep(500);
    assertTrue(!member.is_talking);
    Gui.press(app, "ButtonUncnx");
    release(1);
  }
}

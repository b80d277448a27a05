package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class ExitTest {

  @Test
  public void exitWithACallUpStopsEveryThreadAndEndsWithStatusZero() throws Exception {
    JMiriZa app = Gui.start(4);
    JTable table = (JTable)Gui.get(app, "JCC");
    JTextField address = (JTextField)Gui.get(app, "editCallNumber");
    Gui.edt(() -> address.setText("2"));
    Gui.press(app, "ButtonCall");
    Gui.until(() -> "Connected".equals(table.getValueAt(2, 1)));
    Gui.press(app, "ButtonExit");
    Gui.answer(Gui.option("Do you really want to exit?"), "Yes");
    // The test's exit hook records the status and parks the exiting thread.
    assertEquals(Integer.valueOf(0), Gui.exited());
    for (int i = 0; i < 4; i++)
      assertFalse(app.Chn[i].isAlive());
    assertFalse(app.Conf.isAlive());
  }
}

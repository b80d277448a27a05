/*
 * Launches main on a daemon thread and drives its start-up. With no configuration file, Cancel in
 * the board dialog exits with status 1 and leaves no file. OK instead saves the file and opens a
 * main window with one Wait row per line. A configured board other than 0 leads through two
 * messages to exit status 1.
 */
package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.Test;

public class StartTest {

  /** Runs the program's main in a thread of its own, as its first dialog is modal. */
  private static void main() {
    Thread t = new Thread(() -> JMiriZa.main(new String[] { "local" }), "program");
    t.setDaemon(true);
    t.start();
  }

  @Test
  public void firstStartCancelExitsWithStatusOne() throws Exception {
    Gui.config(null);
    // Clears any status recorded by an earlier test, since exited returns as soon as a status is
    // set.
    Gui.exitStatus = null;
    main();
    Gui.press(Gui.window(JBoardConfig.class).JCancel);
    assertEquals(Integer.valueOf(1), Gui.exited());
    assertTrue(!Gui.CFG.exists());
  }

  @Test
  public void firstStartSavesTheConfigurationAndShowsOneWaitRowPerLine() throws Exception {
    Gui.config(null);
    main();
    JBoardConfig d = Gui.window(JBoardConfig.class);
    Gui.edt(() -> d.JTextNbLines.setText("5"));
    Gui.press(d.JOK);
    JMiriZa app = Gui.window(JMiriZa.class);
    assertTrue(new BoardConfig().Read());
    JTable table = (JTable)Gui.get(app, "JCC");
    Gui.until(() -> table.getRowCount() == 5);
    for (int i = 0; i < 5; i++)
      assertEquals("Wait", table.getValueAt(i, 1));
  }

  @Test
  public void aBoardOtherThanZeroGivesTheInitializationWarning() throws Exception {
    Gui.config("NbLines=2\nid=1\nProtocol=lps0\n");
    Gui.exitStatus = null;
    main();
    Gui.answer(Gui.option("cannot open board 1"), "No");
    Gui.answer(Gui.option("could not initialize"), "OK");
    assertEquals(Integer.valueOf(1), Gui.exited());
  }
}

/*
 * Both tests share one program started with six lines. The board configuration dialog must show
 * the current values, answer a board id that is not an integer with a message and stay open, then
 * save a valid entry. The About dialog must close on OK.
 */
package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuJobsTest {
  static JMiriZa app;

  @BeforeClass
  public static void start() throws Exception {
    app = Gui.start(6);
  }

  @Test
  public void boardConfigShowsAndSavesTheConfiguration() throws Exception {
    Gui.press(app, "menuItemBoardConfiguration");
    JBoardConfig d = Gui.window(JBoardConfig.class);
    Gui.edt(() -> {
      assertEquals("6", d.JTextNbLines.getText());
      assertEquals("0", d.JTextBoard.getText());
      assertEquals("lps0", d.JTextProtocol.getText());
      d.JTextBoard.setText("first");
    });
    Gui.press(d.JOK);
    Gui.answer(Gui.option("should be integers"), "OK");
    assertTrue(Gui.showing(d));
    Gui.edt(() -> {
      d.JTextBoard.setText("0");
      d.JTextNbLines.setText("4");
    });
    Gui.press(d.JOK);
    Gui.until(() -> !d.isShowing());
    // A new BoardConfig reads back the saved 4 lines, while the running app keeps its 6, so saving
    // does not resize the program.
    BoardConfig saved = new BoardConfig();
    assertTrue(saved.Read());
    assertEquals(4, saved.NbLines);
    assertEquals(6, app.nbLines);
  }

  @Test
  public void aboutOpensAndCloses() throws Exception {
    Gui.press(app, "menuItemAbout");
    JAboutDialog d = Gui.window(JAboutDialog.class);
    Gui.press(d.JOK);
    Gui.until(() -> !d.isShowing());
    assertFalse(Gui.showing(d));
  }
}

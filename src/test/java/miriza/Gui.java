package miriza;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Drives the program's windows from the tests: clicks, waits and reads, as a user would.
 * System.exit from any thread but the test runner's is recorded and stops that thread.
 */
class Gui {
  static final File CFG = new File("JMiriZa.cfg");
  static volatile Integer exitStatus;
  private static byte[] savedCfg;

  static {
    try {
      savedCfg = CFG.exists() ? Files.readAllBytes(CFG.toPath()) : null;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    // the user's own configuration is put back when the test JVM ends
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try {
        if (savedCfg == null)
          CFG.delete();
        else
          Files.write(CFG.toPath(), savedCfg);
      }
      catch (Exception e) {
      }
    }));
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int status) {
        if (Thread.currentThread().getName().equals("main"))
          return;
        exitStatus = status;
        while (true)
          try {
            Thread.sleep(Long.MAX_VALUE);
          }
          catch (InterruptedException e) {
          }
      }
    });
  }

  static void config(String text) throws Exception {
    if (text == null)
      CFG.delete();
    else
      Files.write(CFG.toPath(), text.getBytes());
  }

  /** Starts the program with a configuration of that many lines, as main does. */
  static JMiriZa start(int lines) throws Exception {
    config("NbLines=" + lines + "\nid=0\nProtocol=lps0\n");
    JMiriZa app = new JMiriZa(true);
    edt(() -> app.setVisible(true));
    return app;
  }

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Clicks later on the event thread, as the click may open a modal dialog. */
  static void press(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  static void press(Object owner, String button) throws Exception {
    press((AbstractButton)get(owner, button));
  }

  /** Waits up to 10 s for c to give true or a value other than null. */
  static <T> T until(Callable<T> c) throws Exception {
    for (int i = 0; i < 200; i++) {
      T[] v = (T[])new Object[1];
      edt(() -> {
        try {
          v[0] = c.call();
        }
        catch (Exception e) {
          v[0] = null;
        }
      });
      if (v[0] != null && !Boolean.FALSE.equals(v[0]))
        return v[0];
      Thread.sleep(50);
    }
    fail("waited in vain");
    return null;
  }

  /** Waits up to 10 s for the status of an exit, off the event thread, which the exit may stop. */
  static Integer exited() throws Exception {
    for (int i = 0; i < 200 && exitStatus == null; i++)
      Thread.sleep(50);
    return exitStatus;
  }

  static <T extends Window> T window(Class<T> type) throws Exception {
    return until(() -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
      return null;
    });
  }

  static boolean showing(Window w) throws Exception {
    boolean[] b = new boolean[1];
    edt(() -> b[0] = w.isShowing());
    return b[0];
  }

  /** The showing message or question whose text holds text. */
  static JDialog option(String text) throws Exception {
    return until(() -> {
      for (Window w : Window.getWindows()) {
        JOptionPane p = w.isShowing() ? find((Container)w, JOptionPane.class) : null;
        if (p != null && String.valueOf(p.getMessage()).contains(text))
          return (JDialog)w;
      }
      return null;
    });
  }

  /** Clicks the button of the dialog that shows text. */
  static void answer(Window w, String text) throws Exception {
    AbstractButton b = until(() -> button(w, text));
    press(b);
  }

  static AbstractButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
        return (AbstractButton)k;
      if (k instanceof Container && button((Container)k, text) != null)
        return button((Container)k, text);
    }
    return null;
  }

  static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k))
        return type.cast(k);
      T t = (k instanceof Container) ? find((Container)k, type) : null;
      if (t != null)
        return t;
    }
    return null;
  }

  static Object get(Object owner, String field) throws Exception {
    for (Class c = owner.getClass(); c != null; c = c.getSuperclass())
      try {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
      }
      catch (NoSuchFieldException e) {
      }
    throw new NoSuchFieldException(field);
  }

  static JTree tree(JMiriZa app) throws Exception {
    return (JTree)get(app, "JTree1");
  }

  static void select(JMiriZa app, CnfMutableTreeNode node) throws Exception {
    edt(() -> {
      try {
        tree(app).setSelectionPath(new TreePath(node.getPath()));
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** Types text into the value of a row of an attribute table and ends the edit, as Enter does. */
  static void edit(JMiriZa app, String table, int row, String text) throws Exception {
    JTable t = (JTable)get(app, table);
    // later: a refused value asks a question, which waits for an answer
    SwingUtilities.invokeLater(() -> {
      t.setRowSelectionInterval(row, row);
      t.setColumnSelectionInterval(1, 1);
      t.editCellAt(row, 1);
      ((JTextField)t.getEditorComponent()).setText(text);
      t.getCellEditor().stopCellEditing();
    });
    edt(() -> {});
  }

  static Object cell(JMiriZa app, String table, int row) throws Exception {
    return ((JTable)get(app, table)).getValueAt(row, 1);
  }

  /** Opens resource number res from the dialog and returns its node. */
  static CnfMutableTreeNode openRes(JMiriZa app, int res) throws Exception {
    select(app, app.root);
    int before = app.root.getChildCount();
    press(app, "ButtonOpenResource");
    JOpenResDlg d = window(JOpenResDlg.class);
    edt(() -> d.JList1.setSelectedIndex(res));
    press(d.jOpenRes);
    return until(() -> app.root.getChildCount() > before ? (CnfMutableTreeNode)app.root.getLastChild() : null);
  }

  /** Creates a conference on res from the dialog and returns its node. */
  static CnfMutableTreeNode create(JMiriZa app, CnfMutableTreeNode res, int allocated, String name) throws Exception {
    select(app, res);
    int before = res.getChildCount();
    press(app, "ButtonCreateConference");
    JCreateConference d = window(JCreateConference.class);
    edt(() -> {
      d.Jallocated_members.setText(Integer.toString(allocated));
      d.Japplication_string.setText(name);
    });
    press(d.JCreate);
    return until(() -> res.getChildCount() > before ? (CnfMutableTreeNode)res.getLastChild() : null);
  }

  /** Joins a member to cnf from the dialog and returns its node. */
  static CnfMutableTreeNode join(JMiriZa app, CnfMutableTreeNode cnf, String name) throws Exception {
    select(app, cnf);
    int before = cnf.getChildCount();
    press(app, "ButtonJoinConference");
    JJoinConference d = window(JJoinConference.class);
    edt(() -> d.Jmember_application_string.setText(name));
    press(d.JJoin);
    return until(() -> cnf.getChildCount() > before ? (CnfMutableTreeNode)cnf.getLastChild() : null);
  }
}

package jninmss;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the board driver's CTA part: one simulated board per JVM. It registers the
 * services, opens contexts (on a line of board 0 with protocol lps0 when a line is asked for),
 * queues their events and closes them. Every stand-in class locks BOARD around its bookkeeping.
 */
public class JCta implements JCtaDef {
  static final Object BOARD = new Object();
  static Vector services;
  static Hashtable contexts = new Hashtable();
  static int lastHandle = 0;

  static class Context {
    int ctahd;
    Vector services = new Vector();
    LinkedBlockingQueue queue = new LinkedBlockingQueue();
    int line = -1;
    // call state, kept by JNcc
    int call = JNcc.IDLE;
    Context peer;
    String digits = "";
  }

  /** Registers each service name of names, served by the manager at the same place of managers. */
  public int jctaInitalize(String[] names, String[] managers) {
    synchronized (BOARD) {
      if (names == null || managers == null || names.length != managers.length)
        return CTAERR_BAD_ARGUMENT;
      services = new Vector();
      for (int i = 0; i < names.length; i++)
        services.add(names[i]);
      return SUCCESS;
    }
  }

  /** Opens a context with its own queue and the given services. */
  public int jctaCreateContext(CTA_HANDLES h, String[] names) {
    return jctaCreateContext(h, names, -1, -1, null);
  }

  /** Opens a context on a line of a board, running the protocol; line -1 asks for no line. */
  public int jctaCreateContext(CTA_HANDLES h, String[] names, int board, int line, String protocol) {
    synchronized (BOARD) {
      if (services == null)
        return CTAERR_NOT_INITIALIZED;
      Context c = new Context();
      for (int i = 0; i < names.length; i++) {
        if (!services.contains(names[i]))
          return CTAERR_SERVICE_NOT_REGISTERED;
        c.services.add(names[i]);
      }
      if (line != -1) {
        if (board != 0 || line < 0 || !"lps0".equals(protocol))
          return CTAERR_BAD_ARGUMENT;
        c.line = line;
        h.stream = LINE_STREAM;
      }
      c.ctahd = ++lastHandle;
      contexts.put(new Integer(c.ctahd), c);
      h.ctahd = c.ctahd;
      h.ctaqueuehd = c.ctahd;
      return SUCCESS;
    }
  }

  /** Waits up to timeout ms for the next event of the context; none gives CTAEVN_WAIT_TIMEOUT. */
  public int jctaWaitEvent(CTA_HANDLES h, CTA_EVENT ev, int timeout) {
    Context c;
    synchronized (BOARD) {
      c = context(h.ctahd, null);
    }
    if (c == null)
      return CTAERR_INVALID_CTAHD;
    try {
      CTA_EVENT e = (CTA_EVENT)c.queue.poll(timeout, TimeUnit.MILLISECONDS);
      ev.id = (e == null) ? CTAEVN_WAIT_TIMEOUT : e.id;
      ev.ctahd = h.ctahd;
      ev.value = (e == null) ? 0 : e.value;
      ev.objHd = (e == null) ? 0 : e.objHd;
      return SUCCESS;
    }
    catch (InterruptedException ie) {
      return CTAERR_INVALID_STATE;
    }
  }

  /** Closes the context; its call is released and its resource handles are closed. */
  public int jctaDestroyContext(CTA_HANDLES h) {
    synchronized (BOARD) {
      Context c = context(h.ctahd, null);
      if (c == null)
        return CTAERR_INVALID_CTAHD;
      JNcc.release(c);
      JCnf.closeAll(c.ctahd);
      contexts.remove(new Integer(c.ctahd));
      return SUCCESS;
    }
  }

  /** The open context of ctahd that has the service (any service when null), else null. */
  static Context context(int ctahd, String service) {
    Context c = (Context)contexts.get(new Integer(ctahd));
    if (c == null || (service != null && !c.services.contains(service)))
      return null;
    return c;
  }

  static void post(Context c, int id, int value, int objHd) {
    CTA_EVENT e = new CTA_EVENT();
    e.id = id;
    e.ctahd = c.ctahd;
    e.value = value;
    e.objHd = objHd;
    c.queue.add(e);
  }
}

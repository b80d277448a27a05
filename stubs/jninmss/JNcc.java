package jninmss;

import java.util.Enumeration;

/**
 * Stand-in for the board driver's call control (NCC) on the simulated board. Calls loop back
 * within board 0: an address up to its first comma names the called line, and the digits after
 * the comma reach that line once the call is answered.
 */
public class JNcc implements JCtaDef {
  static final int IDLE = 0;
  static final int PLACING = 1;
  static final int OFFERED = 2;
  static final int CONNECTED = 3;

  /**
   * Places a call from the context's line. An address that names no open idle line of board 0,
   * or names the caller's own line, disconnects the caller at once.
   */
  public int jnccPlaceCall(int ctahd, String address) {
    synchronized (JCta.BOARD) {
      JCta.Context c = JCta.context(ctahd, "NCC");
      if (c == null || c.line < 0)
        return CTAERR_INVALID_CTAHD;
      if (c.call != IDLE)
        return CTAERR_INVALID_STATE;
      int comma = address.indexOf(',');
      JCta.Context called = null;
      try {
        called = line(Integer.parseInt(comma < 0 ? address : address.substring(0, comma)));
      }
      catch (NumberFormatException e) {
      }
      if (called == null || called == c || called.call != IDLE) {
        JCta.post(c, NCCEVN_CALL_DISCONNECTED, 0, 0);
        return SUCCESS;
      }
      c.call = PLACING;
      called.call = OFFERED;
      c.peer = called;
      called.peer = c;
      called.digits = comma < 0 ? "" : address.substring(comma + 1);
      JCta.post(called, NCCEVN_INCOMING_CALL, 0, 0);
      return SUCCESS;
    }
  }

  /** Answers the call offered to the line: both ends are connected, then its digits arrive. */
  public int jnccAnswerCall(int ctahd) {
    synchronized (JCta.BOARD) {
      JCta.Context c = JCta.context(ctahd, "NCC");
      if (c == null)
        return CTAERR_INVALID_CTAHD;
      if (c.call != OFFERED)
        return CTAERR_INVALID_STATE;
      c.call = CONNECTED;
      c.peer.call = CONNECTED;
      JCta.post(c.peer, NCCEVN_CALL_CONNECTED, 0, 0);
      JCta.post(c, NCCEVN_CALL_CONNECTED, 0, 0);
      for (int i = 0; i < c.digits.length(); i++)
        JCta.post(c, ADIEVN_DIGIT, c.digits.charAt(i), 0);
      c.digits = "";
      JCnf.talkers();
      return SUCCESS;
    }
  }

  /** Releases the line's call, disconnecting both ends; an idle line is left as it is. */
  public int jnccReleaseCall(int ctahd) {
    synchronized (JCta.BOARD) {
      JCta.Context c = JCta.context(ctahd, "NCC");
      if (c == null)
        return CTAERR_INVALID_CTAHD;
      release(c);
      return SUCCESS;
    }
  }

  static void release(JCta.Context c) {
    if (c.call == IDLE)
      return;
    JCta.Context peer = c.peer;
    c.call = IDLE;
    peer.call = IDLE;
    c.peer = null;
    peer.peer = null;
    JCta.post(c, NCCEVN_CALL_DISCONNECTED, 0, 0);
    JCta.post(peer, NCCEVN_CALL_DISCONNECTED, 0, 0);
    JCnf.talkers();
  }

  /** The open context of a line of board 0, or null. */
  static JCta.Context line(int line) {
    for (Enumeration e = JCta.contexts.elements(); e.hasMoreElements();) {
      JCta.Context c = (JCta.Context)e.nextElement();
      if (c.line == line && line >= 0)
        return c;
    }
    return null;
  }
}

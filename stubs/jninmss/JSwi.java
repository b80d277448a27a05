package jninmss;

import java.util.Hashtable;

/**
 * Stand-in for the board driver's switching (SWI) on the simulated board. A point is a stream and
 * a timeslot; each output point hears at most one input point.
 */
public class JSwi implements JCtaDef {
  /** output point to the input point it hears */
  static Hashtable outputs = new Hashtable();

  /** Switches the input point to the output point; both must exist on the board. */
  public int jswiMakeConnection(int ctahd, int inStream, int inTimeslot, int outStream, int outTimeslot) {
    synchronized (JCta.BOARD) {
      if (JCta.context(ctahd, "SWI") == null)
        return CTAERR_INVALID_CTAHD;
      if (!exists(inStream, inTimeslot) || !exists(outStream, outTimeslot))
        return CTAERR_BAD_ARGUMENT;
      outputs.put(point(outStream, outTimeslot), point(inStream, inTimeslot));
      JCnf.talkers();
      return SUCCESS;
    }
  }

  /** Leaves the output point hearing nothing. */
  public int jswiDisableOutput(int ctahd, int outStream, int outTimeslot) {
    synchronized (JCta.BOARD) {
      if (JCta.context(ctahd, "SWI") == null)
        return CTAERR_INVALID_CTAHD;
      outputs.remove(point(outStream, outTimeslot));
      JCnf.talkers();
      return SUCCESS;
    }
  }

  static String point(int stream, int timeslot) {
    return stream + ":" + timeslot;
  }

  static boolean exists(int stream, int timeslot) {
    if (stream == LINE_STREAM)
      return JNcc.line(timeslot) != null;
    return JCnf.memberAt(stream, timeslot) != null;
  }
}

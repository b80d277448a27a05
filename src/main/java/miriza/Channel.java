package miriza;

import javax.swing.SwingUtilities;

import jninmss.JCta;
import jninmss.JCtaDef;
import jninmss.JNcc;

/**
 * Thread of one trunk line. Its context, on that line of the board, has the ADI and NCC services:
 * it answers incoming calls, places and releases calls, and joins the line to a conference on a
 * digit.
 */
public class Channel extends Thread implements CstChannel, JCtaDef {
  public int line;
  /** the line's switch stream; its timeslot is the line number */
  public int DspStream;
  /** the conference context, handed in by StartChannels */
  public int cnfctahd;
  /** ends run */
  public volatile boolean Fin = false;
  private CTA_HANDLES cta_handles = new CTA_HANDLES();
  private JCta JCta = new JCta();
  private JNcc JNcc = new JNcc();
  private JMiriZa MiriZa;

  public Channel(int board, int line, String protocol, JMiriZa MiriZa) {
    this.line = line;
    this.MiriZa = MiriZa;
    int rc = JCta.jctaCreateContext(cta_handles, new String[] { "ADI", "NCC" }, board, line, protocol);
    if (rc != SUCCESS)
      throw new RuntimeException("Channel " + line + ": cannot open board " + board + " with protocol " + protocol + ", rc=" + rc);
    DspStream = cta_handles.stream;
  }

  /**
   * Waits for the line's events until StopChannel, then releases the call and closes the
   * context. An incoming call is answered here; the other events are shown on the event thread.
   */
  public void run() {
    while (!Fin) {
      CTA_EVENT ev = new CTA_EVENT();
      int rc = JCta.jctaWaitEvent(cta_handles, ev, 100);
      if (rc != SUCCESS)
        check(rc, "jctaWaitEvent");
      else if (ev.id == NCCEVN_INCOMING_CALL)
        check(JNcc.jnccAnswerCall(cta_handles.ctahd), "jnccAnswerCall");
      else if (ev.id != CTAEVN_WAIT_TIMEOUT)
        SwingUtilities.invokeLater(() -> Event(ev));
    }
    JNcc.jnccReleaseCall(cta_handles.ctahd);
    JCta.jctaDestroyContext(cta_handles);
  }

  /**
   * A connected call shows Connected, a disconnect Wait. A digit d joins the line to conference
   * d; a member that then stands for the line is switched to it as CNX does.
   */
  void Event(CTA_EVENT ev) {
    if (ev.id == NCCEVN_CALL_CONNECTED)
      MiriZa.SetChannelState(line, STATE_CONNECTED);
    else if (ev.id == NCCEVN_CALL_DISCONNECTED)
      MiriZa.SetChannelState(line, STATE_WAIT);
    else if (ev.id == ADIEVN_DIGIT) {
      Object before = MiriZa.NodeFromLine.get(new Integer(line));
      MiriZa.JoinConference(ev.value - '0', line);
      CnfMutableTreeNode member = (CnfMutableTreeNode)MiriZa.NodeFromLine.get(new Integer(line));
      if (member == null || member == before)
        return;
      try {
        MiriZa.Conf.MakeConnection(line, member);
        MiriZa.LineFromMember.put(new Integer(member.Mbid), new Integer(line));
      }
      catch (Throwable t) {
        MiriZa.showError(2, line, t.getMessage());
        if (MiriZa.Fatal_Error)
          Fin = true;
      }
    }
  }

  public void PlaceCall(String address) {
    MiriZa.SetChannelState(line, STATE_CALLING);
    check(JNcc.jnccPlaceCall(cta_handles.ctahd, address), "jnccPlaceCall");
  }

  public void ReleaseCall() {
    check(JNcc.jnccReleaseCall(cta_handles.ctahd), "jnccReleaseCall");
  }

  public void StopChannel() {
    Fin = true;
  }

  private void check(int rc, String function) {
    if (rc == SUCCESS)
      return;
    MiriZa.showError(2, line, function + " failed on line " + line + ", rc=" + rc);
    if (MiriZa.Fatal_Error)
      Fin = true;
  }
}

package miriza;

import java.util.Enumeration;

import javax.swing.SwingUtilities;

import jninmss.JCnf;
import jninmss.JCnfDef;
import jninmss.JCta;
import jninmss.JCtaDef;
import jninmss.JSwi;

/**
 * Conference thread. Its context, with the CNF and SWI services, opens the resources, so it
 * receives their active-talker events; it also switches lines to members.
 */
public class Conf extends Thread implements JCtaDef, JCnfDef {
  public JCnf JCnf = new JCnf();
  public CTA_HANDLES cta_handles = new CTA_HANDLES();
  private JCta JCta = new JCta();
  private JSwi JSwi = new JSwi();
  private JMiriZa MiriZa;
  private volatile boolean Fin = false;
  /** Talking state per line, 1 for talking; handed to SetChannelsActive. */
  private int Active[] = new int[512];

  public Conf(JMiriZa MiriZa) {
    this.MiriZa = MiriZa;
    int rc = JCta.jctaCreateContext(cta_handles, new String[] { "CNF", "SWI" });
    if (rc != SUCCESS)
      throw new RuntimeException("Conference: cannot open its context, rc=" + rc);
  }

  /**
   * Waits for board events until StopConf, then closes the context. Active talkers are shown on
   * the event thread.
   */
  public void run() {
    while (!Fin) {
      CTA_EVENT ev = new CTA_EVENT();
      int rc = JCta.jctaWaitEvent(cta_handles, ev, 100);
      if (rc != SUCCESS)
        error("jctaWaitEvent failed, rc=" + rc);
      else if (ev.id == CNFEVN_ACTIVE_TALKERS_CHANGE)
        SwingUtilities.invokeLater(() -> ActiveTalkers(ev.objHd, ev.value));
    }
    JCta.jctaDestroyContext(cta_handles);
  }

  public void StopConf() {
    Fin = true;
  }

  /**
   * Lines of the conference's talkers get 1, its other lines 0; other lines keep their state.
   */
  void ActiveTalkers(int resid, int confid) {
    MEMBER_LIST ml = new MEMBER_LIST();
    int rc = JCnf.jcnfGetActiveTalkers(resid, confid, ml);
    if (rc != SUCCESS) {
      error("jcnfGetActiveTalkers failed, rc=" + rc);
      return;
    }
    for (Enumeration e = MiriZa.NodeFromLine.keys(); e.hasMoreElements();) {
      int line = ((Integer)e.nextElement()).intValue();
      if (line >= 0 && ((CnfMutableTreeNode)MiriZa.NodeFromLine.get(new Integer(line))).Confid == confid)
        Active[line] = 0;
    }
    for (int i = 0; i < ml.nummemberids; i++) {
      Integer line = MiriZa.getLine(ml.memberidlist[i]);
      if (line != null)
        Active[line.intValue()] = 1;
    }
    MiriZa.SetChannelsActive(Active);
  }

  /**
   * Switches the line and the member to each other and shows the member in the Link column.
   */
  public void MakeConnection(int line, CnfMutableTreeNode member) throws Exception {
    CNF_MEMBER_INFO info = new CNF_MEMBER_INFO();
    int stream = MiriZa.Chn[line].DspStream;
    int rc = JCnf.jcnfGetMemberInfo(member.Resid, member.Mbid, info);
    if (rc == SUCCESS)
      rc = JSwi.jswiMakeConnection(cta_handles.ctahd, stream, line, info.stream, info.timeslot);
    if (rc == SUCCESS)
      rc = JSwi.jswiMakeConnection(cta_handles.ctahd, info.stream, info.timeslot, stream, line);
    if (rc != SUCCESS)
      throw new Exception("Cannot connect line " + line + " to member " + member + ", rc=" + rc);
    MiriZa.SetChannelLink(line, member.toString());
  }

  /**
   * Undoes MakeConnection for the line's member, shows it mute, forgets the pair and clears the
   * Link column.
   */
  public void DisCnx(int line, int stream) throws Exception {
    CnfMutableTreeNode member = (CnfMutableTreeNode)MiriZa.NodeFromLine.get(new Integer(line));
    if (member == null)
      return;
    CNF_MEMBER_INFO info = new CNF_MEMBER_INFO();
    if (JCnf.jcnfGetMemberInfo(member.Resid, member.Mbid, info) == SUCCESS)
      JSwi.jswiDisableOutput(cta_handles.ctahd, info.stream, info.timeslot);
    int rc = JSwi.jswiDisableOutput(cta_handles.ctahd, stream, line);
    Active[line] = 0;
    MiriZa.SetChannelActive(line, 0);
    MiriZa.NodeFromLine.remove(new Integer(line));
    MiriZa.LineFromMember.remove(new Integer(member.Mbid));
    MiriZa.SetChannelLink(line, "");
    if (rc != SUCCESS)
      throw new Exception("Cannot disconnect line " + line + ", rc=" + rc);
  }

  private void error(String msg) {
    MiriZa.showError(1, 0, msg);
    if (MiriZa.Fatal_Error)
      Fin = true;
  }
}

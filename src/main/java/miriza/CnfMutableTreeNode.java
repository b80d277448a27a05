package miriza;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the tree of opened objects: the root, a resource, a conference or a member, with the
 * board handles that name it.
 */
public class CnfMutableTreeNode extends DefaultMutableTreeNode {
  public int Resid;
  public int Confid;
  public int Mbid;
  public boolean isRes = false;
  public boolean isCnf = false;
  public boolean isMbr = false;
  /** Coaching is used on this conference. */
  public boolean modeCoaching = false;
  /** Label of a conference or member: its application string. */
  public String s = null;

  public CnfMutableTreeNode(int Resid, int Confid, int Mbid) {
    this.Resid = Resid;
    this.Confid = Confid;
    this.Mbid = Mbid;
  }

  public void setString(String s) {
    this.s = s;
  }

  /**
   * The root and resources show their user object, conferences and members their string; a
   * conference without one shows "Cnf" and its id.
   */
  public String toString() {
    if (isCnf && s == null)
      return "Cnf " + Confid;
    if (isCnf || isMbr)
      return s;
    return super.toString();
  }
}

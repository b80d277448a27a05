package miriza;

import jninmss.JCnf;
import jninmss.JCta;
import jninmss.JCtaDef;

/**
 * Lists the board's conferencing resources, through a context of its own with the CNF service.
 */
public class ResourceMgr implements JCtaDef {
  public JCnf JCnf = new JCnf();
  public CTA_HANDLES cta_handles = new CTA_HANDLES();
  /** number of entries of the list */
  public int datanumber = 0;
  private String data[] = new String[0];

  public ResourceMgr() {
    if ((new JCta()).jctaCreateContext(cta_handles, new String[] { "CNF" }) != SUCCESS)
      return;
    int list[] = new int[16];
    datanumber = JCnf.jcnfGetResourceList(cta_handles, list);
    data = new String[datanumber];
    for (int i = 0; i < datanumber; i++)
      data[i] = Integer.toString(list[i]);
  }

  /**
   * The resource numbers as decimal strings.
   */
  public String[] getData() {
    return data;
  }

  public boolean hasResource() {
    return datanumber > 0;
  }
}

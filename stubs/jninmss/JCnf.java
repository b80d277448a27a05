package jninmss;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the board driver's conferencing (CNF) on the simulated board. Board 0 has two
 * conferencing resources: 0 with 32 members and every capability, 1 with 16 members and neither
 * coaching nor echo cancelling. It keeps the open handles, conferences, members, attributes and
 * coaching lists, and the active talkers: a member talks while its talker enable attribute is 1
 * and its input is switched from a line with a connected call.
 */
public class JCnf implements JCtaDef, JCnfDef {
  static final int[] MAX_MEMBERS = { 32, 16 };
  static final int[] CAPABILITIES = { 0x31FF, 0x007C };
  /** first switch stream of the members; a member's timeslot is its id */
  static final int MEMBER_STREAM = 64;

  static Hashtable opens = new Hashtable();
  static Vector conferences = new Vector();
  static int lastResid = 0;
  static int lastConfid = 0;
  static int lastMemberid = 0;

  static class Open {
    int resid;
    int number;
    int ctahd;
  }

  static class Conference {
    int confid;
    Open owner;
    int allocated;
    int caps;
    int user_value;
    Hashtable attributes = new Hashtable();
    Vector members = new Vector();
    Vector talkers = new Vector();
  }

  static class Member {
    int id;
    int user_value;
    Conference cnf;
    Hashtable attributes = new Hashtable();
    /** ids of the members that must not hear this one */
    Vector deaf = new Vector();
  }

  /** Puts the board's conferencing resource numbers in list and returns how many there are. */
  public int jcnfGetResourceList(CTA_HANDLES h, int[] list) {
    synchronized (JCta.BOARD) {
      if (JCta.context(h.ctahd, "CNF") == null)
        return 0;
      for (int i = 0; i < MAX_MEMBERS.length && i < list.length; i++)
        list[i] = i;
      return Math.min(MAX_MEMBERS.length, list.length);
    }
  }

  /** Opens the resource on the context; each open gives a new handle in ch.Resid. */
  public int jcnfOpenResource(CTA_HANDLES h, CNF_HANDLES ch, int number) {
    synchronized (JCta.BOARD) {
      if (JCta.context(h.ctahd, "CNF") == null)
        return CTAERR_INVALID_CTAHD;
      if (number < 0 || number >= MAX_MEMBERS.length)
        return CTAERR_BAD_ARGUMENT;
      Open o = new Open();
      o.resid = ++lastResid;
      o.number = number;
      o.ctahd = h.ctahd;
      opens.put(new Integer(o.resid), o);
      ch.Resid = o.resid;
      return SUCCESS;
    }
  }

  public int jcnfOpenResourceLight(CTA_HANDLES h, CNF_HANDLES ch, int number) {
    return jcnfOpenResource(h, ch, number);
  }

  /** Closes the handle and the conferences created through it. */
  public int jcnfCloseResource(CTA_HANDLES h, int resid) {
    synchronized (JCta.BOARD) {
      Open o = (Open)opens.get(new Integer(resid));
      if (o == null || o.ctahd != h.ctahd)
        return CTAERR_INVALID_CTAHD;
      close(o);
      return SUCCESS;
    }
  }

  public int jcnfCloseResourceLight(CTA_HANDLES h, int resid) {
    return jcnfCloseResource(h, resid);
  }

  public int jcnfGetResourceInfo(int resid, CNF_RESOURCE_INFO info) {
    synchronized (JCta.BOARD) {
      Open o = (Open)opens.get(new Integer(resid));
      if (o == null)
        return CTAERR_INVALID_CTAHD;
      info.board = 0;
      info.boardtype = 0;
      info.conference = 0;
      info.max_members = MAX_MEMBERS[o.number];
      info.available_members = available(o.number);
      info.capabilities = CAPABILITIES[o.number];
      for (int i = 0; i < conferences.size(); i++)
        if (((Conference)conferences.get(i)).owner.number == o.number)
          info.conference++;
      return SUCCESS;
    }
  }

  /**
   * Creates a conference on the resource of h.Resid and gives its id in h.Confid. Its
   * capabilities are the resource's less the bits of flags.
   */
  public int jcnfCreateConference(CNF_HANDLES h, CNF_CONFERENCE_PARMS parms) {
    synchronized (JCta.BOARD) {
      Open o = (Open)opens.get(new Integer(h.Resid));
      if (o == null)
        return CTAERR_INVALID_CTAHD;
      if (parms.allocated_members < 0 || parms.allocated_members > available(o.number))
        return CTAERR_OUT_OF_RESOURCES;
      Conference c = new Conference();
      c.confid = ++lastConfid;
      c.owner = o;
      c.allocated = parms.allocated_members;
      c.caps = CAPABILITIES[o.number] & ~parms.flags;
      c.user_value = parms.user_value;
      conferences.add(c);
      h.Confid = c.confid;
      return SUCCESS;
    }
  }

  public int jcnfCloseConference(int resid, int confid) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null)
        return CTAERR_BAD_ARGUMENT;
      conferences.remove(c);
      return SUCCESS;
    }
  }

  /** Adds or removes allocated members, within what is available and not below the joined. */
  public int jcnfResizeConference(int resid, int confid, int action, int number) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null || number < 0 || (action != CNF_ADD_MEMBERS && action != CNF_REMOVE_MEMBERS))
        return CTAERR_BAD_ARGUMENT;
      if (action == CNF_ADD_MEMBERS && number > available(c.owner.number))
        return CTAERR_OUT_OF_RESOURCES;
      if (action == CNF_REMOVE_MEMBERS && c.allocated - number < c.members.size())
        return CTAERR_INVALID_STATE;
      c.allocated += (action == CNF_ADD_MEMBERS) ? number : -number;
      return SUCCESS;
    }
  }

  public int jcnfGetConferenceInfo(int resid, int confid, CNF_CONFERENCE_INFO info) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null)
        return CTAERR_BAD_ARGUMENT;
      info.allocated_members = c.allocated;
      info.joined_members = c.members.size();
      info.user_value = c.user_value;
      info.capabilities = c.caps;
      return SUCCESS;
    }
  }

  public int jcnfGetConferenceAttribute(int resid, int confid, int id, CONFERENCE_ATTRIBUTE a) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null || id < CONF_ATTR_NUM_LOUDEST_SPEAKERS || id > CONF_ATTR_ACTIVE_TALKERS_TIMER)
        return CTAERR_BAD_ARGUMENT;
      a.value = value(c.attributes, id);
      return SUCCESS;
    }
  }

  public int jcnfSetConferenceAttribute(int resid, int confid, int id, int value) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null || id < CONF_ATTR_NUM_LOUDEST_SPEAKERS || id > CONF_ATTR_ACTIVE_TALKERS_TIMER)
        return CTAERR_BAD_ARGUMENT;
      c.attributes.put(new Integer(id), new Integer(value));
      return SUCCESS;
    }
  }

  /** Joins a new member, its id in h.Memberid; refused when the conference is full. */
  public int jcnfJoinConference(int resid, int confid, CNF_HANDLES h, CNF_MEMBER_PARMS parms) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null)
        return CTAERR_BAD_ARGUMENT;
      if (c.members.size() >= c.allocated)
        return CTAERR_OUT_OF_RESOURCES;
      Member m = new Member();
      m.id = ++lastMemberid;
      m.user_value = parms.user_value;
      m.cnf = c;
      c.members.add(m);
      h.Resid = resid;
      h.Confid = confid;
      h.Memberid = m.id;
      return SUCCESS;
    }
  }

  public int jcnfLeaveConference(int resid, int mbid) {
    synchronized (JCta.BOARD) {
      Member m = member(resid, mbid);
      if (m == null)
        return CTAERR_BAD_ARGUMENT;
      m.cnf.members.remove(m);
      talkers();
      return SUCCESS;
    }
  }

  /** The member's switch point and user value. */
  public int jcnfGetMemberInfo(int resid, int mbid, CNF_MEMBER_INFO info) {
    synchronized (JCta.BOARD) {
      Member m = member(resid, mbid);
      if (m == null)
        return CTAERR_BAD_ARGUMENT;
      info.stream = MEMBER_STREAM + m.cnf.owner.number;
      info.timeslot = m.id;
      info.user_value = m.user_value;
      return SUCCESS;
    }
  }

  public int jcnfSetMemberAttribute(int resid, int mbid, int id, int value) {
    synchronized (JCta.BOARD) {
      Member m = member(resid, mbid);
      if (m == null || !isMemberAttribute(id))
        return CTAERR_BAD_ARGUMENT;
      m.attributes.put(new Integer(id), new Integer(value));
      talkers();
      return SUCCESS;
    }
  }

  /** Reads the values of the first list.count attribute ids of the list. */
  public int jcnfGetMemberAttributeList(int resid, int mbid, MEMBER_ATTRIBUTE_LIST list) {
    synchronized (JCta.BOARD) {
      Member m = member(resid, mbid);
      if (m == null || list.count > list.attributes.length)
        return CTAERR_BAD_ARGUMENT;
      for (int i = 0; i < list.count; i++)
        if (!isMemberAttribute(list.attributes[i]))
          return CTAERR_BAD_ARGUMENT;
      for (int i = 0; i < list.count; i++)
        list.values[i] = value(m.attributes, list.attributes[i]);
      return SUCCESS;
    }
  }

  /** With owner 0, the members of list are those that must not hear the member. */
  public int jcnfSetCoaching(int resid, int mbid, byte owner, MEMBER_LIST list) {
    synchronized (JCta.BOARD) {
      Member m = member(resid, mbid);
      if (m == null || owner != 0)
        return CTAERR_BAD_ARGUMENT;
      if ((m.cnf.caps & CNF_RESCAP_COACHING) == 0)
        return CTAERR_INVALID_STATE;
      m.deaf = new Vector();
      for (int i = 0; i < list.nummemberids; i++)
        m.deaf.add(new Integer(list.memberidlist[i]));
      return SUCCESS;
    }
  }

  /** With owner 1, list gets the other members of the conference that hear the member. */
  public int jcnfGetCoaching(int resid, int mbid, byte owner, MEMBER_LIST list) {
    synchronized (JCta.BOARD) {
      Member m = member(resid, mbid);
      if (m == null || owner != 1)
        return CTAERR_BAD_ARGUMENT;
      if ((m.cnf.caps & CNF_RESCAP_COACHING) == 0)
        return CTAERR_INVALID_STATE;
      list.nummemberids = 0;
      for (int i = 0; i < m.cnf.members.size(); i++) {
        Member other = (Member)m.cnf.members.get(i);
        if (other != m && !m.deaf.contains(new Integer(other.id)))
          list.memberidlist[list.nummemberids++] = other.id;
      }
      return SUCCESS;
    }
  }

  /** The members of the conference that talk now. */
  public int jcnfGetActiveTalkers(int resid, int confid, MEMBER_LIST list) {
    synchronized (JCta.BOARD) {
      Conference c = conference(resid, confid);
      if (c == null)
        return CTAERR_BAD_ARGUMENT;
      list.nummemberids = 0;
      for (int i = 0; i < c.talkers.size(); i++)
        list.memberidlist[list.nummemberids++] = ((Integer)c.talkers.get(i)).intValue();
      return SUCCESS;
    }
  }

  static int available(int number) {
    int n = MAX_MEMBERS[number];
    for (int i = 0; i < conferences.size(); i++) {
      Conference c = (Conference)conferences.get(i);
      if (c.owner.number == number)
        n -= c.allocated;
    }
    return n;
  }

  /** The conference confid on the resource that the handle resid has open, or null. */
  static Conference conference(int resid, int confid) {
    Open o = (Open)opens.get(new Integer(resid));
    for (int i = 0; o != null && i < conferences.size(); i++) {
      Conference c = (Conference)conferences.get(i);
      if (c.confid == confid && c.owner.number == o.number)
        return c;
    }
    return null;
  }

  static Member member(int resid, int mbid) {
    Open o = (Open)opens.get(new Integer(resid));
    for (int i = 0; o != null && i < conferences.size(); i++) {
      Conference c = (Conference)conferences.get(i);
      for (int j = 0; c.owner.number == o.number && j < c.members.size(); j++)
        if (((Member)c.members.get(j)).id == mbid)
          return (Member)c.members.get(j);
    }
    return null;
  }

  /** The member at a switch point, or null. */
  static Member memberAt(int stream, int timeslot) {
    for (Enumeration e = opens.elements(); e.hasMoreElements();) {
      Open o = (Open)e.nextElement();
      if (MEMBER_STREAM + o.number == stream)
        return member(o.resid, timeslot);
    }
    return null;
  }

  static boolean isMemberAttribute(int id) {
    for (int i = 0; i < MEMBER_ATTRIBUTES.length; i++)
      if (MEMBER_ATTRIBUTES[i] == id)
        return true;
    return false;
  }

  static int value(Hashtable attributes, int id) {
    Integer v = (Integer)attributes.get(new Integer(id));
    return (v == null) ? 0 : v.intValue();
  }

  static void close(Open o) {
    opens.remove(new Integer(o.resid));
    for (int i = conferences.size() - 1; i >= 0; i--)
      if (((Conference)conferences.get(i)).owner == o)
        conferences.remove(i);
    talkers();
  }

  /** Closes every resource handle that the context opened. */
  static void closeAll(int ctahd) {
    Object[] all = opens.values().toArray();
    for (int i = 0; i < all.length; i++)
      if (((Open)all[i]).ctahd == ctahd)
        close((Open)all[i]);
  }

  /**
   * Works out each conference's talkers again. Where they changed and bit 0 of its event mask is
   * set, the context that opened its resource gets CNFEVN_ACTIVE_TALKERS_CHANGE.
   */
  static void talkers() {
    for (int i = 0; i < conferences.size(); i++) {
      Conference c = (Conference)conferences.get(i);
      Vector now = new Vector();
      for (int j = 0; j < c.members.size(); j++) {
        Member m = (Member)c.members.get(j);
        String in = (String)JSwi.outputs.get(JSwi.point(MEMBER_STREAM + c.owner.number, m.id));
        JCta.Context line = null;
        if (in != null && in.startsWith(LINE_STREAM + ":"))
          line = JNcc.line(Integer.parseInt(in.substring(in.indexOf(':') + 1)));
        if (value(m.attributes, MEMBER_ATTR_TALKER_ENABLE) == 1 && line != null && line.call == JNcc.CONNECTED)
          now.add(new Integer(m.id));
      }
      if (now.equals(c.talkers))
        continue;
      c.talkers = now;
      JCta.Context owner = JCta.context(c.owner.ctahd, null);
      if (owner != null && (value(c.attributes, CONF_ATTR_EVENT_MASK) & 1) == 1)
        JCta.post(owner, CNFEVN_ACTIVE_TALKERS_CHANGE, c.confid, c.owner.resid);
    }
  }
}

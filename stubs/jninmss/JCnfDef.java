package jninmss;

/**
 * Stand-in for the board driver's conferencing definitions: capability bits, attribute ids, resize
 * actions, the active-talker event and the structures the CNF calls fill.
 */
public interface JCnfDef {
  int CNF_RESCAP_ECHO_CANCELER = 0x1;
  int CNF_RESCAP_COACHING = 0x2;
  int CNF_RESCAP_DTMF_CLAMPING = 0x4;
  int CNF_RESCAP_TONE_CLAMPING = 0x8;
  int CNF_RESCAP_AUTO_GAIN_CONTROL = 0x10;
  int CNF_RESCAP_TALKER_PRIVILEGE = 0x20;
  int CNF_RESCAP_ACTIVE_TALKER = 0x40;
  int CNF_RESCAP_EC_10_MS_WINDOW = 0x80;
  int CNF_RESCAP_EC_20_MS_WINDOW = 0x100;
  int CNF_RESCAP_EC_100_MS_CV = 0x1000;
  int CNF_RESCAP_EC_200_MS_CV = 0x2000;

  int CNF_ADD_MEMBERS = 0;
  int CNF_REMOVE_MEMBERS = 1;

  int CONF_ATTR_NUM_LOUDEST_SPEAKERS = 65537;
  int CONF_ATTR_EVENT_MASK = 65538;
  int CONF_ATTR_ACTIVE_TALKERS = 65539;
  int CONF_ATTR_ACTIVE_TALKERS_TIMER = 65540;
  int MEMBER_ATTR_TALKER_ENABLE = 131136;
  /** every member attribute the board keeps */
  int[] MEMBER_ATTRIBUTES = { 131073, 131074, 131075, 131088, 131089, 131090, 131104, 131105,
    131106, 131120, 131121, 131136, 131137, 131138, 131139, 131140, 131141, 131152, 131153, 131168 };

  /** the active talkers of a conference changed: value is its id, objHd its resource handle */
  int CNFEVN_ACTIVE_TALKERS_CHANGE = 0x4001;

  int MAX_LIST = 32;

  class CNF_HANDLES {
    public int Resid;
    public int Confid;
    public int Memberid;
  }

  class CNF_RESOURCE_INFO {
    public int board;
    public int boardtype;
    public int conference;
    public int max_members;
    public int available_members;
    public int capabilities;
  }

  class CNF_CONFERENCE_INFO {
    public int allocated_members;
    public int joined_members;
    public int user_value;
    public int capabilities;
  }

  class CNF_MEMBER_INFO {
    public int stream;
    public int timeslot;
    public int user_value;
  }

  class CNF_CONFERENCE_PARMS {
    public int size;
    public int flags;
    public int allocated_members;
    public int user_value;
  }

  class CNF_MEMBER_PARMS {
    public int user_value;
  }

  class CONFERENCE_ATTRIBUTE {
    public int value;
  }

  class MEMBER_ATTRIBUTE_LIST {
    public int count;
    public int[] attributes = new int[MAX_LIST];
    public int[] values = new int[MAX_LIST];
  }

  class MEMBER_LIST {
    public int nummemberids;
    public int[] memberidlist = new int[MAX_LIST];
  }
}

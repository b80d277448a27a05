package jninmss;

/**
 * Stand-in for the board driver's CTA definitions: return codes, event ids and the structures of
 * contexts and events. Written for JMiriZa, as the native binding cannot be had here.
 */
public interface JCtaDef {
  int SUCCESS = 0;
  int CTAERR_BAD_ARGUMENT = 0x1;
  int CTAERR_INVALID_CTAHD = 0x2;
  int CTAERR_INVALID_STATE = 0x3;
  int CTAERR_NOT_INITIALIZED = 0x4;
  int CTAERR_SERVICE_NOT_REGISTERED = 0x5;
  int CTAERR_OUT_OF_RESOURCES = 0x6;

  int CTAEVN_WAIT_TIMEOUT = 0x1001;
  /** an incoming call is offered to the line */
  int NCCEVN_INCOMING_CALL = 0x2001;
  int NCCEVN_CALL_CONNECTED = 0x2002;
  int NCCEVN_CALL_DISCONNECTED = 0x2003;
  /** a digit reached the line; value holds its character */
  int ADIEVN_DIGIT = 0x3001;

  /** the switch stream of the lines of board 0; a line's timeslot is its number */
  int LINE_STREAM = 16;

  /** A context and its event queue; stream is the switch stream of its board line. */
  class CTA_HANDLES {
    public int ctaqueuehd;
    public int ctahd;
    public int stream;
  }

  /** objHd names the object the event is about, such as a conferencing resource handle. */
  class CTA_EVENT {
    public int id;
    public int ctahd;
    public int value;
    public int objHd;
  }
}

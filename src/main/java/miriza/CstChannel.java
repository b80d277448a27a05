package miriza;

/**
 * Channel constants: the state words of the channel table.
 */
public interface CstChannel {
  String STATE_WAIT = "Wait";
  String STATE_CALLING = "Calling";
  String STATE_CONNECTED = "Connected";
}

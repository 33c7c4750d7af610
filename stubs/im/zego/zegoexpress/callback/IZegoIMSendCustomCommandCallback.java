package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoIMSendCustomCommandCallback (native SDK): the result of
 * sendCustomCommand (0 is success).
 */
public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}

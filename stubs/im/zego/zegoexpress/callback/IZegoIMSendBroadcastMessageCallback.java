package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoIMSendBroadcastMessageCallback (native SDK): the
 * result of sendBroadcastMessage (0 is success).
 */
public interface IZegoIMSendBroadcastMessageCallback {
    void onIMSendBroadcastMessageResult(int errorCode, long messageID);
}

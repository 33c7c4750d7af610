package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoIMSendBarrageMessageCallback (native SDK): the
 * result of sendBarrageMessage (0 is success).
 */
public interface IZegoIMSendBarrageMessageCallback {
    void onIMSendBarrageMessageResult(int errorCode, String messageID);
}

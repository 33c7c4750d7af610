package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoRoomSendReliableMessageCallback (native SDK): the
 * result of sendReliableMessage (0 is success).
 */
public interface IZegoRoomSendReliableMessageCallback {
    void onRoomSendReliableMessageResult(int errorCode);
}

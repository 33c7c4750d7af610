package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoRoomGetReliableMessageCallback (native SDK): the
 * result of getReliableMessage: 0 and the content last sent under that key in this process (null
 * if none).
 */
public interface IZegoRoomGetReliableMessageCallback {
    void onRoomGetReliableMessageResult(int errorCode, String content);
}

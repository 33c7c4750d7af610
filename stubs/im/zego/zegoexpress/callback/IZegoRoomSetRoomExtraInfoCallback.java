package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoRoomSetRoomExtraInfoCallback (native SDK): the result of
 * setRoomExtraInfo (0 is success).
 */
public interface IZegoRoomSetRoomExtraInfoCallback {
    void onRoomSetRoomExtraInfoResult(int errorCode);
}

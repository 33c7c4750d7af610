package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoPublisherSetStreamExtraInfoCallback (native SDK): the
 * result of setStreamExtraInfo (0 is success).
 */
public interface IZegoPublisherSetStreamExtraInfoCallback {
    void onPublisherSetStreamExtraInfoResult(int errorCode);
}

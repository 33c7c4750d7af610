package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoMediaPlayerLoadResourceCallback (native SDK): the result of
 * ZegoMediaPlayer.loadResource (0 is success).
 */
public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}

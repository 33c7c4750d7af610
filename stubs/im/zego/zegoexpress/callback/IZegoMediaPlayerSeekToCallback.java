package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoMediaPlayerSeekToCallback (native SDK): the result of
 * ZegoMediaPlayer.seekTo (0 is success).
 */
public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}

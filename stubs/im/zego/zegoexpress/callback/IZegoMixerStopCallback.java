package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoMixerStopCallback (native SDK): the result of stopMixerTask (0 is
 * success).
 */
public interface IZegoMixerStopCallback {
    void onMixerStopResult(int errorCode);
}

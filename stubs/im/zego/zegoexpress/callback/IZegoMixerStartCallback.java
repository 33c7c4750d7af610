package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoMixerStartCallback (native SDK): the result of startMixerTask
 * (0 is success).
 */
public interface IZegoMixerStartCallback {
    void onMixerStartResult(int errorCode);
}

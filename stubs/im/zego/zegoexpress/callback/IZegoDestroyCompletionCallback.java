package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoDestroyCompletionCallback (native SDK): called once destroyEngine has
 * dropped the engine.
 */
public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}

package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoAudioDataHandler (native SDK): receives raw audio data; the stand-in has no audio, so it is
 * kept and never called.
 */
public abstract class IZegoAudioDataHandler {
}

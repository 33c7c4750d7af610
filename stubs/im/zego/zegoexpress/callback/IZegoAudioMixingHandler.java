package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoAudioMixingHandler (native SDK): supplies audio to mix; the stand-in has no audio, so it is kept
 * and never called.
 */
public abstract class IZegoAudioMixingHandler {
}

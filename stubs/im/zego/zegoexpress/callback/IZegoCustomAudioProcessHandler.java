package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoCustomAudioProcessHandler (native SDK): processes captured or remote audio; the stand-in has no
 * audio, so it is kept and never called.
 */
public abstract class IZegoCustomAudioProcessHandler {
}

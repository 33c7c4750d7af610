package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoMediaPlayerAudioHandler (native SDK): receives a media player's audio; no audio here, so it is
 * kept and never called.
 */
public abstract class IZegoMediaPlayerAudioHandler {
}

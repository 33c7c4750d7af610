package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoMediaPlayerState (native SDK): a media player's state (no audio is played here).
 */
public enum ZegoMediaPlayerState {
    NO_PLAY,
    PLAYING,
    PAUSING
}

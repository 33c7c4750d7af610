package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoPlayerState (native SDK): the play state in IZegoEventHandler.onPlayerStateUpdate.
 */
public enum ZegoPlayerState {
    NO_PLAY,
    PLAY_REQUESTING,
    PLAYING
}

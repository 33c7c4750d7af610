package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoVolumeType (native SDK): which side an audio-mixing volume applies to, taken and ignored (no audio here).
 */
public enum ZegoVolumeType {
    LOCAL,
    REMOTE
}

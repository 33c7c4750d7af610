package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoCustomAudioConfig (native SDK): custom audio I/O settings, taken and ignored (no audio here).
 */
public class ZegoCustomAudioConfig {
}

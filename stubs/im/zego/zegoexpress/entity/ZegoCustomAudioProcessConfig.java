package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoCustomAudioProcessConfig (native SDK): custom audio processing settings, taken and ignored (no audio
 * here).
 */
public class ZegoCustomAudioProcessConfig {
}

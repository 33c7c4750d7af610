package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoAudioConfig (native SDK): the audio settings that setAudioConfig keeps and getAudioConfig returns;
 * no audio here, so it carries no fields.
 */
public class ZegoAudioConfig {
}

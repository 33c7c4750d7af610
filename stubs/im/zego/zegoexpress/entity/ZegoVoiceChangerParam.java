package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoVoiceChangerParam (native SDK): voice-changer settings, taken and ignored (no audio here).
 */
public class ZegoVoiceChangerParam {
}

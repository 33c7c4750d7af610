package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoReverbParam (native SDK): reverb settings, taken and ignored (no audio here).
 */
public class ZegoReverbParam {
}

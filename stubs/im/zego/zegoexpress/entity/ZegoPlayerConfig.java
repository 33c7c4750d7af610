package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoPlayerConfig (native SDK): play settings, taken and ignored.
 */
public class ZegoPlayerConfig {
}

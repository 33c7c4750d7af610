package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoANSMode (native SDK): noise-suppression mode, taken and ignored (no audio here).
 */
public enum ZegoANSMode {
    SOFT,
    MEDIUM,
    AGGRESSIVE
}

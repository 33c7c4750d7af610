package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoAECMode (native SDK): echo-cancellation mode, taken and ignored (no audio here).
 */
public enum ZegoAECMode {
    AGGRESSIVE,
    MEDIUM,
    SOFT
}

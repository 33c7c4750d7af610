package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoPublishChannel (native SDK): the publish channel; the stand-in keeps one published stream per channel.
 */
public enum ZegoPublishChannel {
    MAIN,
    AUX
}

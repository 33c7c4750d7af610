package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoLanguage (native SDK): the language of debug output, taken and ignored.
 */
public enum ZegoLanguage {
    ENGLISH,
    CHINESE
}

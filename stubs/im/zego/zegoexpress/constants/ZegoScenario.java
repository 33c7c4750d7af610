package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoScenario (native SDK): the scenario given to createEngine; the stand-in has no audio, so it changes nothing.
 */
public enum ZegoScenario {
    GENERAL,
    COMMUNICATION,
    LIVE
}

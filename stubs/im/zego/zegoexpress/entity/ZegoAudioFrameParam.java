package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoAudioFrameParam (native SDK): describes raw audio frames; no audio here, so it carries no fields.
 */
public class ZegoAudioFrameParam {
}

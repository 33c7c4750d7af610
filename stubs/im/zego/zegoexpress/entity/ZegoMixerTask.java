package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoMixerTask (native SDK): a stream-mixing task; startMixerTask and stopMixerTask answer success and
 * mix nothing.
 */
public class ZegoMixerTask {
}

package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoDataRecordConfig (native SDK): a local recording's settings; nothing is recorded here.
 */
public class ZegoDataRecordConfig {
}

package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoEngineConfig (native SDK): engine settings kept by ZegoExpressEngine.setEngineConfig; read by
 * nothing here.
 */
public class ZegoEngineConfig {
}

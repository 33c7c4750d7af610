package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoCDNConfig (native SDK): a CDN for direct publishing, taken and ignored.
 */
public class ZegoCDNConfig {
}

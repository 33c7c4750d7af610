package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoPublisherUpdateCdnUrlCallback (native SDK): the result
 * of addPublishCdnUrl and removePublishCdnUrl (0 is success).
 */
public interface IZegoPublisherUpdateCdnUrlCallback {
    void onPublisherUpdateCdnUrlResult(int errorCode);
}

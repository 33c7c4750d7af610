package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoPublisherState (native SDK): the publish state in
 * IZegoEventHandler.onPublisherStateUpdate. The app reads the ordinal: 0 not publishing,
 * 1 requesting, 2 publishing.
 */
public enum ZegoPublisherState {
    NO_PUBLISH,
    PUBLISH_REQUESTING,
    PUBLISHING
}

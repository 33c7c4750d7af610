package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoRoomConfig (native SDK): room login options. The app turns on
 * user status notification; with a single in-process user there is nothing to notify.
 */
public class ZegoRoomConfig {
    public boolean isUserStatusNotify;
}

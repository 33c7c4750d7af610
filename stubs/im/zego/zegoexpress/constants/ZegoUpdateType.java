package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoUpdateType (native SDK): whether IZegoEventHandler.onRoomStreamUpdate adds or removes streams.
 */
public enum ZegoUpdateType {
    ADD,
    DELETE
}

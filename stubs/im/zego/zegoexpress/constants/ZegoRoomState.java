package im.zego.zegoexpress.constants;

/**
 * Stand-in for Zego Express's ZegoRoomState (native SDK): a room's state in IZegoEventHandler.onRoomStateUpdate.
 */
public enum ZegoRoomState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}

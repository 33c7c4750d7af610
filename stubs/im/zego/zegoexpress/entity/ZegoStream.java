package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoStream (native SDK): a stream in
 * IZegoEventHandler.onRoomStreamUpdate. The in-process engine publishes no stream of another
 * user, so it never reports one.
 */
public class ZegoStream {
    public String streamID;
}

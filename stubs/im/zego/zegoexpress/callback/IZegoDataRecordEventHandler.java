package im.zego.zegoexpress.callback;

/**
 * Stand-in for Zego Express's IZegoDataRecordEventHandler (native SDK): reports local recording; nothing is recorded here, so it is
 * kept and never called.
 */
public abstract class IZegoDataRecordEventHandler {
}

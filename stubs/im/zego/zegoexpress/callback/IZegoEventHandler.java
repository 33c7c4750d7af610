package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Zego Express's IZegoEventHandler (native SDK): the engine's events. The in-process
 * engine calls onRoomStateUpdate, onPublisherStateUpdate and onPlayerStateUpdate; with one user
 * and no other publisher it never calls onRoomStreamUpdate or onRoomOnlineUserCountUpdate.
 */
public abstract class IZegoEventHandler {
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
    }

    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList) {
    }

    public void onRoomOnlineUserCountUpdate(String roomID, int count) {
    }

    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
    }

    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
    }
}

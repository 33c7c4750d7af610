/*
 * Callbacks a live-room listener receives: the connect result, publisher and player state changes
 * with an error code and extra JSON, and the room's user count. Each callback carries the room id.
 */
package app.live.core;

import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;

import org.json.JSONObject;

public interface LiveEventListener {
    void onConnectResult(String roomId, boolean success, String message);

    void onPublisherStateUpdate(String roomId, ZegoPublisherState publisherState, int errorCode, JSONObject json);

    void onPlayerStateUpdate(String roomId, ZegoPlayerState publisherState, int errorCode, JSONObject json);

    void onUserCountUpdate(String roomId, int userCount);
}

/*
 * Keeps one static Engine between createEngine and destroyEngine, with class-wide locks on those
 * static calls. The Engine tracks the logged-in rooms, the stream published on each channel and
 * the streams being played. Login, publish and play calls check and update those collections, then
 * emit state pairs through the current event handler. Messaging, mixing and CDN calls answer
 * success at once and reach no other user, unlike Zego Express, where these go through its server
 * to the room's other users.
 */
package im.zego.zegoexpress.internal;

import android.app.Application;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoAudioMixingHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.callback.IZegoRoomGetReliableMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSendReliableMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoLanguage;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoVolumeType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoReverbParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Zego Express's internal engine (the native layer behind ZegoExpressEngine): a plain
 * Java engine with no audio and no server. Room login, publishing and playing report their states
 * to the event handler on the calling thread before the call returns; calls that take a result
 * callback answer 0 (success); the audio settings are taken and ignored.
 */
public final class ZegoExpressEngineInternalImpl {
    /** Error code for loginRoom without a room id or user. */
    public static final int ERROR_INVALID_PARAMETER = 1000001;
    /** Error code for publishing or playing while no room is logged in. */
    public static final int ERROR_NOT_LOGGED_IN_ROOM = 1000002;

    private static Engine engine;
    private static ZegoEngineConfig engineConfig;

    private ZegoExpressEngineInternalImpl() {
    }

    /** Returns the existing engine when there is one, else creates it with this handler. */
    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                              ZegoScenario scenario, Application application,
                                                              IZegoEventHandler eventHandler) {
        // appID, appSign, isTestEnv, scenario and application are ignored here, so any credentials
        // are accepted, unlike Zego Express, which checks them with its server. When an engine
        // already exists, this call's eventHandler is dropped, and only setEventHandler can
        // replace the handler.
        if (engine == null) {
            engine = new Engine(eventHandler);
        }
        return engine;
    }

    /** Drops the engine (rooms, streams and handler with it), then calls callback if given. */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            engine = null;
        }
        if (callback != null) {
            callback.onDestroyCompletion();
        }
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    public static synchronized void setEngineConfig(ZegoEngineConfig config) {
        engineConfig = config;
    }

    public static String getVersion() {
        // A fixed text, unlike Zego Express, whose getVersion returns the version of the SDK in
        // use.
        return "stand-in";
    }

    /** The engine itself; one exists between createEngine and destroyEngine. */
    private static final class Engine extends ZegoExpressEngine {
        private IZegoEventHandler eventHandler;
        private ZegoUser user;
        private final Set<String> rooms = new LinkedHashSet<String>();
        private final Map<ZegoPublishChannel, String> publishing =
                new EnumMap<ZegoPublishChannel, String>(ZegoPublishChannel.class);
        private final Set<String> playing = new LinkedHashSet<String>();
        private final Map<String, String> reliableMessages = new HashMap<String, String>();
        private ZegoAudioConfig audioConfig = new ZegoAudioConfig();
        private boolean speakerMuted;
        private boolean microphoneMuted;
        private long nextMessageId = 1;

        Engine(IZegoEventHandler eventHandler) {
            this.eventHandler = eventHandler;
        }

        // Events

        private static JSONObject noData() {
            return new JSONObject();
        }

        private void roomState(String roomID, ZegoRoomState state, int errorCode) {
            if (eventHandler != null) {
                eventHandler.onRoomStateUpdate(roomID, state, errorCode, noData());
            }
        }

        private void publisherState(String streamID, ZegoPublisherState state, int errorCode) {
            if (eventHandler != null) {
                eventHandler.onPublisherStateUpdate(streamID, state, errorCode, noData());
            }
        }

        private void playerState(String streamID, ZegoPlayerState state, int errorCode) {
            if (eventHandler != null) {
                eventHandler.onPlayerStateUpdate(streamID, state, errorCode, noData());
            }
        }

        @Override
        public void setEventHandler(IZegoEventHandler eventHandler) {
            this.eventHandler = eventHandler;
        }

        // Room

        @Override
        public void loginRoom(String roomID, ZegoUser user) {
            loginRoom(roomID, user, null);
        }

        /** Reports CONNECTING then CONNECTED; without a room id or user, DISCONNECTED with an error. */
        @Override
        public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
            if (roomID == null || roomID.isEmpty() || user == null) {
                roomState(roomID, ZegoRoomState.DISCONNECTED, ERROR_INVALID_PARAMETER);
                return;
            }
            this.user = user;
            rooms.add(roomID);
            roomState(roomID, ZegoRoomState.CONNECTING, 0);
            roomState(roomID, ZegoRoomState.CONNECTED, 0);
        }

        /** Logs in to another room as the user of the last loginRoom. */
        @Override
        public void loginMultiRoom(String roomID, ZegoRoomConfig config) {
            loginRoom(roomID, user, config);
        }

        @Override
        public void switchRoom(String fromRoomID, String toRoomID) {
            logoutRoom(fromRoomID);
            loginRoom(toRoomID, user, null);
        }

        /**
         * Reports DISCONNECTED for a room that was logged in; leaving the last room ends publishing and
         * playing without further events.
         */
        @Override
        public void logoutRoom(String roomID) {
            if (!rooms.remove(roomID)) {
                return;
            }
            if (rooms.isEmpty()) {
                publishing.clear();
                playing.clear();
            }
            roomState(roomID, ZegoRoomState.DISCONNECTED, 0);
        }

        @Override
        public void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback callback) {
            // The key and value are not kept and no user hears of them, unlike Zego Express, which
            // sends room extra info to the users in the room.
            if (callback != null) {
                callback.onRoomSetRoomExtraInfoResult(0);
            }
        }

        @Override
        @Deprecated
        public void sendReliableMessage(String roomID, String key, String content, int priority,
                                        IZegoRoomSendReliableMessageCallback callback) {
            reliableMessages.put(roomID + "\n" + key, content);
            if (callback != null) {
                callback.onRoomSendReliableMessageResult(0);
            }
        }

        @Override
        @Deprecated
        public void getReliableMessage(String roomID, String key, IZegoRoomGetReliableMessageCallback callback) {
            if (callback != null) {
                callback.onRoomGetReliableMessageResult(0, reliableMessages.get(roomID + "\n" + key));
            }
        }

        @Override
        public void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback callback) {
            // The message reaches no one, unlike Zego Express, which delivers broadcast messages
            // to the other users in the room. The id comes from the counter shared with
            // sendBarrageMessage, so calls of either kind take 1, 2, 3 in turn.
            long id = nextMessageId++;
            if (callback != null) {
                callback.onIMSendBroadcastMessageResult(0, id);
            }
        }

        @Override
        public void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback callback) {
            long id = nextMessageId++;
            if (callback != null) {
                callback.onIMSendBarrageMessageResult(0, String.valueOf(id));
            }
        }

        @Override
        public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList,
                                      IZegoIMSendCustomCommandCallback callback) {
            if (callback != null) {
                callback.onIMSendCustomCommandResult(0);
            }
        }

        // Publishing

        @Override
        public void startPublishingStream(String streamID) {
            startPublishingStream(streamID, ZegoPublishChannel.MAIN);
        }

        /**
         * Reports PUBLISH_REQUESTING then PUBLISHING; outside a room, NO_PUBLISH with an error. A
         * channel that already publishes is left as it is.
         */
        @Override
        public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
            if (channel == null) {
                channel = ZegoPublishChannel.MAIN;
            }
            if (rooms.isEmpty()) {
                publisherState(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGGED_IN_ROOM);
                return;
            }
            if (publishing.containsKey(channel)) {
                return;
            }
            publishing.put(channel, streamID);
            publisherState(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0);
            publisherState(streamID, ZegoPublisherState.PUBLISHING, 0);
        }

        @Override
        public void stopPublishingStream() {
            stopPublishingStream(ZegoPublishChannel.MAIN);
        }

        /** Reports NO_PUBLISH when the channel was publishing. */
        @Override
        public void stopPublishingStream(ZegoPublishChannel channel) {
            String streamID = publishing.remove(channel == null ? ZegoPublishChannel.MAIN : channel);
            if (streamID != null) {
                publisherState(streamID, ZegoPublisherState.NO_PUBLISH, 0);
            }
        }

        @Override
        public void setStreamExtraInfo(String streamExtraInfo, IZegoPublisherSetStreamExtraInfoCallback callback) {
            setStreamExtraInfo(streamExtraInfo, ZegoPublishChannel.MAIN, callback);
        }

        @Override
        public void setStreamExtraInfo(String streamExtraInfo, ZegoPublishChannel channel,
                                       IZegoPublisherSetStreamExtraInfoCallback callback) {
            if (callback != null) {
                callback.onPublisherSetStreamExtraInfoResult(0);
            }
        }

        @Override
        public void addPublishCdnUrl(String streamID, String targetUrl, IZegoPublisherUpdateCdnUrlCallback callback) {
            if (callback != null) {
                callback.onPublisherUpdateCdnUrlResult(0);
            }
        }

        @Override
        public void removePublishCdnUrl(String streamID, String targetUrl, IZegoPublisherUpdateCdnUrlCallback callback) {
            if (callback != null) {
                callback.onPublisherUpdateCdnUrlResult(0);
            }
        }

        // Playing

        @Override
        public void startPlayingStream(String streamID) {
            startPlayingStream(streamID, null);
        }

        /**
         * Reports PLAY_REQUESTING then PLAYING; outside a room, NO_PLAY with an error. A stream already
         * playing is left as it is.
         */
        @Override
        public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
            if (rooms.isEmpty()) {
                playerState(streamID, ZegoPlayerState.NO_PLAY, ERROR_NOT_LOGGED_IN_ROOM);
                return;
            }
            if (!playing.add(streamID)) {
                return;
            }
            playerState(streamID, ZegoPlayerState.PLAY_REQUESTING, 0);
            playerState(streamID, ZegoPlayerState.PLAYING, 0);
        }

        /** Reports NO_PLAY when the stream was playing. */
        @Override
        public void stopPlayingStream(String streamID) {
            if (playing.remove(streamID)) {
                playerState(streamID, ZegoPlayerState.NO_PLAY, 0);
            }
        }

        // Mute flags and audio config: kept so the getters answer what was set.

        @Override
        public void muteSpeaker(boolean mute) {
            speakerMuted = mute;
        }

        @Override
        @Deprecated
        public void muteAudioOutput(boolean mute) {
            speakerMuted = mute;
        }

        @Override
        public boolean isSpeakerMuted() {
            return speakerMuted;
        }

        @Override
        public void muteMicrophone(boolean mute) {
            microphoneMuted = mute;
        }

        @Override
        public boolean isMicrophoneMuted() {
            return microphoneMuted;
        }

        @Override
        public void setAudioConfig(ZegoAudioConfig config) {
            if (config != null) {
                audioConfig = config;
            }
        }

        @Override
        public ZegoAudioConfig getAudioConfig() {
            return audioConfig;
        }

        // Mixing: answers success and mixes nothing.

        @Override
        public void startMixerTask(ZegoMixerTask mixerTask, IZegoMixerStartCallback callback) {
            if (callback != null) {
                callback.onMixerStartResult(0);
            }
        }

        @Override
        public void stopMixerTask(ZegoMixerTask mixerTask, IZegoMixerStopCallback callback) {
            if (callback != null) {
                callback.onMixerStopResult(0);
            }
        }

        // No audio, logs or devices in this stand-in: the calls below are taken and ignored.

        @Override public void setDebugVerbose(boolean enable, ZegoLanguage language) { }
        @Override public void uploadLog() { }
        @Override public void enableHardwareEncoder(boolean enable) { }
        @Override public void enableHardwareDecoder(boolean enable) { }
        @Override public void enableTrafficControl(boolean enable, int property) { }
        @Override public void setReverbParam(ZegoReverbParam param) { }
        @Override public void enableVirtualStereo(boolean enable, int angle) { }
        @Override public void enableCustomAudioRemoteProcessing(boolean enable, ZegoCustomAudioProcessConfig config) { }
        @Override public void enableAudioCaptureDevice(boolean enable) { }
        @Override public void setPlayVolume(String streamID, int volume) { }
        @Override public void setBuiltInSpeakerOn(boolean enable) { }
        @Override public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config) { }
        @Override public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel) { }
        @Override public void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler) { }
        @Override public void setAudioDataHandler(IZegoAudioDataHandler handler) { }
        @Override public void mutePublishStreamAudio(boolean mute) { }
        @Override public void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel) { }
        @Override public void mutePlayStreamAudio(String streamID, boolean mute) { }
        @Override public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config) { }
        @Override public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel) { }
        @Override public void enableCustomAudioCaptureProcessing(boolean enable, ZegoCustomAudioProcessConfig config) { }
        @Override public void fetchCustomAudioRenderPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) { }
        @Override public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) { }
        @Override public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param,
                                                            ZegoPublishChannel channel) { }
        @Override public void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength,
                                                            long referenceTimeMillisecond, ZegoAudioFrameParam param) { }
        @Override public void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength,
                                                            long referenceTimeMillisecond, ZegoAudioFrameParam param,
                                                            ZegoPublishChannel channel) { }
        @Override public void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel) { }
        @Override public void stopRecordingCapturedData(ZegoPublishChannel channel) { }
        @Override public void setDataRecordEventHandler(IZegoDataRecordEventHandler eventHandler) { }
        @Override public void setAudioEqualizerGain(int bandIndex, float bandGain) { }
        @Override public void enableAudioMixing(boolean enable) { }
        @Override public void setAudioMixingHandler(IZegoAudioMixingHandler handler) { }
        @Override public void setAudioMixingVolume(int volume) { }
        @Override public void setAudioMixingVolume(int volume, ZegoVolumeType type) { }
        @Override public void muteLocalAudioMixing(boolean mute) { }
        @Override public void setCaptureVolume(int volume) { }
        @Override public void enableHeadphoneMonitor(boolean enable) { }
        @Override public void setHeadphoneMonitorVolume(int volume) { }
        @Override public void setVoiceChangerParam(ZegoVoiceChangerParam param) { }
        @Override public void startPreview() { }
        @Override public void stopPreview() { }
        @Override public void enableAEC(boolean enable) { }
        @Override public void enableHeadphoneAEC(boolean enable) { }
        @Override public void setAECMode(ZegoAECMode mode) { }
        @Override public void enableAGC(boolean enable) { }
        @Override public void enableANS(boolean enable) { }
        @Override public void setANSMode(ZegoANSMode mode) { }
        @Override @Deprecated public void enableAudioDataCallback(boolean enable, int callbackBitMask, ZegoAudioFrameParam param) { }
        @Override public void startSoundLevelMonitor() { }
        @Override public void stopSoundLevelMonitor() { }
        @Override public void startAudioSpectrumMonitor() { }
        @Override public void stopAudioSpectrumMonitor() { }
    }
}

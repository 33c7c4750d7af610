/*
 * Defines the public face of a real-time audio engine. Static methods create, fetch, configure,
 * version and destroy the engine by delegating to ZegoExpressEngineInternalImpl, and almost every
 * instance operation is abstract, carried out by the object that createEngine or getEngine
 * returns. The calls fall into groups: rooms, publishing and playing streams, local capture and
 * processing, custom audio input and output, messaging, monitoring, and mixing. Media players are
 * the exception: their creation and release are concrete methods that go through
 * ZegoMediaPlayerInternalImpl.
 */
package im.zego.zegoexpress;

import android.app.Application;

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
import im.zego.zegoexpress.constants.ZegoPublishChannel;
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
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;
import im.zego.zegoexpress.internal.ZegoMediaPlayerInternalImpl;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class ZegoExpressEngine {
    /**
     * Forwards all six arguments unchanged to ZegoExpressEngineInternalImpl.createEngine and
     * returns whatever it builds; this class adds no checks of its own.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        return ZegoExpressEngineInternalImpl.createEngine(appID, appSign, isTestEnv, scenario, application, eventHandler);
    }

    /**
     * Completion is reported through the callback. The deprecated overload below forwards null
     * instead, which gives its caller nothing to be notified through.
     */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngineInternalImpl.destroyEngine(callback);
    }

    @Deprecated()
    public static void destroyEngine() {
        ZegoExpressEngineInternalImpl.destroyEngine(null);
    }

    /**
     * This class keeps no engine reference; the lookup happens entirely in
     * ZegoExpressEngineInternalImpl.
     */
    public static ZegoExpressEngine getEngine() {
        return ZegoExpressEngineInternalImpl.getEngine();
    }

    /**
     * Static like the factory methods, so it needs no engine instance; the config goes straight to
     * ZegoExpressEngineInternalImpl.setEngineConfig.
     */
    public static void setEngineConfig(ZegoEngineConfig config) {
        ZegoExpressEngineInternalImpl.setEngineConfig(config);
    }

    public static String getVersion() {
        return ZegoExpressEngineInternalImpl.getVersion();
    }

    /**
     * Each abstract method from here on is implemented by the concrete subclass that createEngine
     * returns.
     */
    public abstract void setDebugVerbose(boolean enable, ZegoLanguage language);

    public abstract void uploadLog();

    public abstract void setEventHandler(IZegoEventHandler eventHandler);

    /**
     * Extra info is addressed by roomID and key, and the outcome arrives through the callback
     * rather than a return value.
     */
    public abstract void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback callback);
    /**
     * Deprecated, like getReliableMessage below; both address data by roomID and key and answer
     * through callbacks.
     */
    @Deprecated()
    public abstract void sendReliableMessage(String roomID, String key, String content, int priority, IZegoRoomSendReliableMessageCallback callback);
    @Deprecated()
    public abstract void getReliableMessage(String roomID, String key, IZegoRoomGetReliableMessageCallback callback);

    public abstract void enableHardwareEncoder(boolean enable);
    public abstract void enableHardwareDecoder(boolean enable);
    /**
     * property is a plain int, unlike the enum-typed modes elsewhere, and this class defines none
     * of its values.
     */
    public abstract void enableTrafficControl(boolean enable, int property);

    public abstract void setReverbParam(ZegoReverbParam param);
    public abstract void enableVirtualStereo(boolean enable, int angle);

    /**
     * The overload without ZegoRoomConfig passes the implementation no room settings.
     */
    public abstract void loginRoom(String roomID, ZegoUser user);
    public abstract void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config);

    public abstract void switchRoom(String fromRoomID, String toRoomID);

    /**
     * Unlike loginRoom, this takes no ZegoUser, only the room and its config.
     */
    public abstract void loginMultiRoom(String roomID, ZegoRoomConfig config);
    public abstract void logoutRoom(String roomID);

    public abstract void enableCustomAudioRemoteProcessing(boolean enable, ZegoCustomAudioProcessConfig config);
    public abstract void enableAudioCaptureDevice(boolean enable);
    /**
     * Publishing calls come in pairs with and without a ZegoPublishChannel. stopPublishingStream,
     * setStreamExtraInfo, the direct-to-CDN, mute and custom-capture calls below follow the same
     * pattern.
     */
    public abstract void startPublishingStream(String streamID);
    public abstract void startPublishingStream(String streamID, ZegoPublishChannel channel);
    public abstract void stopPublishingStream();
    public abstract void stopPublishingStream(ZegoPublishChannel channel);
    public abstract void setStreamExtraInfo(String streamExtraInfo, IZegoPublisherSetStreamExtraInfoCallback callback);
    public abstract void setStreamExtraInfo(String streamExtraInfo, ZegoPublishChannel channel, IZegoPublisherSetStreamExtraInfoCallback callback);
    /**
     * Relay URLs are added and removed per stream and target URL, and both directions report
     * through IZegoPublisherUpdateCdnUrlCallback.
     */
    public abstract void addPublishCdnUrl(String streamID, String targetUrl, IZegoPublisherUpdateCdnUrlCallback callback);
    public abstract void removePublishCdnUrl(String streamID, String targetUrl, IZegoPublisherUpdateCdnUrlCallback callback);

    /**
     * Playback is keyed by streamID, the same key that stopPlayingStream, setPlayVolume and
     * mutePlayStreamAudio use to address that stream.
     */
    public abstract void startPlayingStream(String streamID);
    public abstract void startPlayingStream(String streamID, ZegoPlayerConfig config);
    public abstract void stopPlayingStream(String streamID);
    public abstract void setPlayVolume(String streamID, int volume);
    public abstract void setBuiltInSpeakerOn(boolean enable);
    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config);
    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel);
    public abstract void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler);
    public abstract void setAudioDataHandler(IZegoAudioDataHandler handler);

    public abstract void mutePublishStreamAudio(boolean mute);
    public abstract void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel);
    public abstract void mutePlayStreamAudio(String streamID, boolean mute);
    @Deprecated()
    public abstract void muteAudioOutput(boolean mute);

    public abstract void muteSpeaker(boolean mute);
    public abstract boolean isSpeakerMuted();
    public abstract void setAudioConfig(ZegoAudioConfig config);
    public abstract ZegoAudioConfig getAudioConfig();
    /**
     * All three messaging calls are addressed by roomID; only sendCustomCommand names recipients,
     * through toUserList.
     */
    public abstract void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback callback);
    public abstract void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback callback);
    public abstract void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback callback);
    /**
     * The custom PCM and AAC calls pass a ByteBuffer with an explicit dataLength and a
     * ZegoAudioFrameParam. The AAC variants add configLength and a reference time in milliseconds.
     */
    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config);
    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel);
    public abstract void enableCustomAudioCaptureProcessing(boolean enable, ZegoCustomAudioProcessConfig config);
    public abstract void fetchCustomAudioRenderPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param);
    public abstract void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param);
    public abstract void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, ZegoPublishChannel channel);
    public abstract void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, ZegoAudioFrameParam param);
    public abstract void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, ZegoAudioFrameParam param, ZegoPublishChannel channel);
    /**
     * Recording is started and stopped per publish channel, and its event handler is set by a
     * separate call.
     */
    public abstract void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel);
    public abstract void stopRecordingCapturedData(ZegoPublishChannel channel);
    public abstract void setDataRecordEventHandler(IZegoDataRecordEventHandler eventHandler);

    public abstract void setAudioEqualizerGain(int bandIndex, float bandGain);
    /**
     * The second setAudioMixingVolume overload adds a ZegoVolumeType that selects which volume the
     * value applies to.
     */
    public abstract void enableAudioMixing(boolean enable);
    public abstract void setAudioMixingHandler(IZegoAudioMixingHandler handler);
    public abstract void setAudioMixingVolume(int volume);
    public abstract void setAudioMixingVolume(int volume, ZegoVolumeType type);

    public abstract void muteLocalAudioMixing(boolean mute);

    public abstract void setCaptureVolume(int volume);

    public abstract void enableHeadphoneMonitor(boolean enable);
    public abstract void setHeadphoneMonitorVolume(int volume);

    public abstract void setVoiceChangerParam(ZegoVoiceChangerParam param);

    /**
     * Preview is a start/stop pair, as are the sound level monitor, the spectrum monitor and mixer
     * tasks below.
     */
    public abstract void startPreview();
    public abstract void stopPreview();

    public abstract void muteMicrophone(boolean mute);
    public abstract boolean isMicrophoneMuted();

    /**
     * AEC, AGC and ANS are each toggled with a boolean. AEC and ANS also take a mode enum, and AEC
     * has a separate headphone toggle.
     */
    public abstract void enableAEC(boolean enable);
    public abstract void enableHeadphoneAEC(boolean enable);
    public abstract void setAECMode(ZegoAECMode mode);

    public abstract void enableAGC(boolean enable);

    public abstract void enableANS(boolean enable);
    public abstract void setANSMode(ZegoANSMode mode);

    @Deprecated()
    public abstract void enableAudioDataCallback(boolean enable, int callbackBitMask, ZegoAudioFrameParam param);

    // MediaPlayer
    public ZegoMediaPlayer createMediaPlayer() {
        // A concrete method that never uses this engine: it calls the static
        // ZegoMediaPlayerInternalImpl.createMediaPlayer, the same call that ZegoMediaPlayer's
        // deprecated static factory makes.
        return ZegoMediaPlayerInternalImpl.createMediaPlayer();
    }

    /**
     * Release counterpart: hands the player to ZegoMediaPlayerInternalImpl.destroyMediaPlayer,
     * just as ZegoMediaPlayer.destroyMediaPlayer passes itself.
     */
    public void destroyMediaPlayer(ZegoMediaPlayer player) {
        ZegoMediaPlayerInternalImpl.destroyMediaPlayer(player);
    }

    public abstract void startSoundLevelMonitor();
    public abstract void stopSoundLevelMonitor();
    public abstract void startAudioSpectrumMonitor();
    public abstract void stopAudioSpectrumMonitor();

    /**
     * Starting and stopping both take a ZegoMixerTask and report through separate callback types.
     */
    public abstract void startMixerTask(ZegoMixerTask mixerTask, IZegoMixerStartCallback callback);
    public abstract void stopMixerTask(ZegoMixerTask mixerTask, IZegoMixerStopCallback callback);
}

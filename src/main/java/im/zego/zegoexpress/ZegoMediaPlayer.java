/*
 * Declares a media player whose playback controls, settings and state queries are all abstract.
 * Creation and release, both deprecated here, delegate to ZegoMediaPlayerInternalImpl.
 * ZegoExpressEngine's createMediaPlayer and destroyMediaPlayer make the same internal calls, so
 * both routes end in one place.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.internal.ZegoMediaPlayerInternalImpl;

public abstract class ZegoMediaPlayer {
    @Deprecated()
    public static ZegoMediaPlayer createMediaPlayer() {
        return ZegoMediaPlayerInternalImpl.createMediaPlayer();
    }

    @Deprecated()
    public void destroyMediaPlayer() {
        // Passes this player itself to the internal destroy call, the same call that
        // ZegoExpressEngine.destroyMediaPlayer makes with its argument.
        ZegoMediaPlayerInternalImpl.destroyMediaPlayer(this);
    }

    public abstract void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback);
    public abstract void start();
    public abstract void stop();
    public abstract void pause();
    public abstract void resume();
    public abstract void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback);

    public abstract void enableAux(boolean enable);
    public abstract void enableRepeat(boolean enable);
    public abstract void setAudioHandler(IZegoMediaPlayerAudioHandler audioHandler);
    public abstract void setVolume(int volume);
    public abstract void setProgressInterval(long millisecond);
    public abstract void muteLocal(boolean mute);

    /**
     * Query side of the player. getVolume has a matching setVolume above, and the rest report
     * state, length and position without setters of their own.
     */
    public abstract ZegoMediaPlayerState getCurrentState();
    public abstract int getVolume();
    public abstract long getTotalDuration();
    public abstract long getCurrentProgress();

    public abstract void setEventHandler(IZegoMediaPlayerEventHandler eventHandler);

    public abstract int getIndex();
}

package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Zego Express's internal media player (the native layer behind ZegoMediaPlayer): a
 * plain Java player that plays no sound. It keeps its state, volume and loaded resource, answers
 * loadResource and seekTo through their callbacks, and reports each state change to its event
 * handler on the calling thread. Duration and progress are always 0.
 */
public final class ZegoMediaPlayerInternalImpl {
    /** Error code for loading an empty path, or starting or seeking with nothing loaded. */
    public static final int ERROR_NO_RESOURCE = 1008001;

    private static final List<Player> players = new ArrayList<Player>();

    private ZegoMediaPlayerInternalImpl() {
    }

    /** A new player whose index is the lowest one not held by a live player. */
    public static synchronized ZegoMediaPlayer createMediaPlayer() {
        int index = 0;
        boolean taken = true;
        while (taken) {
            taken = false;
            for (Player p : players) {
                if (p.index == index) {
                    taken = true;
                    index++;
                    break;
                }
            }
        }
        Player player = new Player(index);
        players.add(player);
        return player;
    }

    /** Stops the player (without an event) and frees its index. */
    public static synchronized void destroyMediaPlayer(ZegoMediaPlayer player) {
        if (player instanceof Player && players.remove(player)) {
            Player p = (Player) player;
            p.state = ZegoMediaPlayerState.NO_PLAY;
            p.eventHandler = null;
        }
    }

    private static final class Player extends ZegoMediaPlayer {
        private final int index;
        private String resource;
        private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
        private int volume = 100;
        private IZegoMediaPlayerEventHandler eventHandler;

        Player(int index) {
            this.index = index;
        }

        private void setState(ZegoMediaPlayerState newState, int errorCode) {
            state = newState;
            if (eventHandler != null) {
                eventHandler.onMediaPlayerStateUpdate(this, newState, errorCode);
            }
        }

        /** Any non-empty path loads; a loaded player starts from NO_PLAY. */
        @Override
        public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
            int errorCode = 0;
            if (path == null || path.isEmpty()) {
                errorCode = ERROR_NO_RESOURCE;
            } else {
                resource = path;
                state = ZegoMediaPlayerState.NO_PLAY;
            }
            if (callback != null) {
                callback.onLoadResourceCallback(errorCode);
            }
        }

        @Override
        public void start() {
            if (resource == null) {
                setState(ZegoMediaPlayerState.NO_PLAY, ERROR_NO_RESOURCE);
            } else {
                setState(ZegoMediaPlayerState.PLAYING, 0);
            }
        }

        @Override
        public void stop() {
            if (state != ZegoMediaPlayerState.NO_PLAY) {
                setState(ZegoMediaPlayerState.NO_PLAY, 0);
            }
        }

        @Override
        public void pause() {
            if (state == ZegoMediaPlayerState.PLAYING) {
                setState(ZegoMediaPlayerState.PAUSING, 0);
            }
        }

        @Override
        public void resume() {
            if (state == ZegoMediaPlayerState.PAUSING) {
                setState(ZegoMediaPlayerState.PLAYING, 0);
            }
        }

        @Override
        public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
            if (callback != null) {
                callback.onSeekToTimeCallback(resource == null ? ERROR_NO_RESOURCE : 0);
            }
        }

        @Override
        public void setVolume(int volume) {
            this.volume = volume;
        }

        @Override
        public int getVolume() {
            return volume;
        }

        @Override
        public ZegoMediaPlayerState getCurrentState() {
            return state;
        }

        @Override
        public long getTotalDuration() {
            return 0;
        }

        @Override
        public long getCurrentProgress() {
            return 0;
        }

        @Override
        public void setEventHandler(IZegoMediaPlayerEventHandler eventHandler) {
            this.eventHandler = eventHandler;
        }

        @Override
        public int getIndex() {
            return index;
        }

        // No sound here: these are taken and ignored.

        @Override public void enableAux(boolean enable) { }
        @Override public void enableRepeat(boolean enable) { }
        @Override public void setAudioHandler(IZegoMediaPlayerAudioHandler audioHandler) { }
        @Override public void setProgressInterval(long millisecond) { }
        @Override public void muteLocal(boolean mute) { }
    }
}

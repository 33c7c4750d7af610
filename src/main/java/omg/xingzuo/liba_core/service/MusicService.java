/*
 * Plays one audio URL in a started service that is driven only by intents. Each command carries a
 * state string (play, pause or stop), a URL and a loop flag. Play either passes the URL to
 * MusicPlayerTask or resumes the shared MediaPlayer. Pause and stop queue small Runnables on the
 * cached thread pool, so the player calls run off the calling thread. The firstPlay and currentUrl
 * fields carry state from one command to the next.
 */
package omg.xingzuo.liba_core.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import app.constellation.util.ThreadPoolManager;
import app.service.MusicPlayerTask;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class MusicService extends Service {
    public MediaPlayer mediaPlayer;
    /**
     * Stays true until the first play command. A stop command sets it back, so the next play loads the
     * URL again through MusicPlayerTask instead of calling start() on a stopped player.
     */
    public boolean firstPlay = true;
    /**
     * URL of the last track given to MusicPlayerTask; each later play command compares its own URL
     * with it to choose between resuming and reloading.
     */
    public String currentUrl;
    /**
     * Overwritten by every command, pause and stop included, and set to false when the intent has
     * no key_music_is_loop extra.
     */
    public boolean loop;

    public MusicService() {
    }

    /**
     * These getters return the values expected in the key_play_music_state extra; the pause and
     * stop branches below compare against the same literals directly.
     */
    public static final String getStatePause() {
        return "state_music_pause";
    }

    public static final String getStatePlay() {
        return "state_music_play";
    }

    public static final String getStateStop() {
        return "state_music_stop";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }

        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            // Fires each time playback reaches the end and sends a play_music_complete broadcast,
            // so other components can react without binding to the service.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer it) {
                    Intent intent = new Intent();
                    intent.setAction("play_music_complete");
                    sendBroadcast(intent);
                }
            });
        }

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent skips all handling and only produces the return value.
        if (intent != null) {
            this.loop = intent.getBooleanExtra("key_music_is_loop", false);
            String state = intent.getStringExtra("key_play_music_state");
            if (Intrinsics.areEqual(state, getStatePlay())) {
                ExecutorService service;
                MusicPlayerTask task;
                if (this.firstPlay) {
                    this.currentUrl = intent.getStringExtra("key_play_music_url");
                    service = ThreadPoolManager.getInstance().getCachedExecutor();
                    task = new MusicPlayerTask(this, this.currentUrl);
                    service.execute(task);
                } else {
                    MediaPlayer player = this.mediaPlayer;
                    if (player != null) {
                        // Same URL resumes the current track, another URL loads the new one
                        if (Intrinsics.areEqual(this.currentUrl, intent.getStringExtra("key_play_music_url"))) {
                            // If the same track is already playing it is left alone, so repeated
                            // play commands with an unchanged URL do nothing.
                            if (!player.isPlaying()) {
                                ThreadPoolManager.getInstance().getCachedExecutor().execute(new StartPlayTask(intent, this));
                            }
                        } else {
                            this.currentUrl = intent.getStringExtra("key_play_music_url");
                            service = ThreadPoolManager.getInstance().getCachedExecutor();
                            task = new MusicPlayerTask(this, this.currentUrl);
                            service.execute(task);
                        }
                    }
                }

                // Cleared after any play command, even when the player was null and nothing was
                // queued, so later plays take the resume-or-reload path.
                this.firstPlay = false;
            } else {
                try {
                    MediaPlayer player;
                    if (Intrinsics.areEqual(state, "state_music_pause")) {
                        player = this.mediaPlayer;
                        // Pause is only queued for a player that is currently playing.
                        if (player == null || !player.isPlaying()) {
                            return 2;
                        }

                        ThreadPoolManager.getInstance().getCachedExecutor().execute(new PausePlayTask(player));
                    } else if (Intrinsics.areEqual(state, "state_music_stop")) {
                        player = this.mediaPlayer;
                        if (player == null) {
                            return 2;
                        }

                        // Set on this thread rather than inside StopTask, so a play command that
                        // arrives before the stop has run is already routed to a fresh load.
                        this.firstPlay = true;
                        ThreadPoolManager.getInstance().getCachedExecutor().execute(new StopTask(player, this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 2 is START_NOT_STICKY: if the process is killed, the service is not recreated until
        // another start intent arrives.
        return 2;
    }

    @Override
    public void onDestroy() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            // The field still points at the released player afterwards.
            player.release();
        }

        super.onDestroy();
    }

    /**
     * A stopped MediaPlayer must be prepared again before start(), which is why firstPlay is reset
     * when the stop is queued.
     */
    static final class StopTask implements Runnable {
        private final MediaPlayer player;
        private final MusicService service;

        @Override
        public final void run() {
            this.player.stop();
        }

        StopTask(MediaPlayer player, MusicService service) {
            this.player = player;
            this.service = service;
        }
    }

    static final class PausePlayTask implements Runnable {
        private final MediaPlayer player;

        @Override
        public final void run() {
            this.player.pause();
        }

        PausePlayTask(MediaPlayer player) {
            this.player = player;
        }
    }

    /**
     * Reads the service's mediaPlayer when the task runs, not when it is queued, and prints any
     * exception from start() instead of letting it escape the pool thread.
     */
    static final class StartPlayTask implements Runnable {
        private final MusicService service;

        @Override
        public final void run() {
            try {
                MediaPlayer player = this.service.mediaPlayer;
                if (player != null) {
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        StartPlayTask(Intent intent, MusicService service) {
            this.service = service;
        }
    }
}

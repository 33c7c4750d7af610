/*
 * Restarts the owning service's media player on a new source. It resets the player, loads the URL,
 * applies the service's loop setting, prepares synchronously and starts playback.
 */
package app.service;

import android.media.MediaPlayer;

import omg.xingzuo.liba_core.service.MusicService;

public final class MusicPlayerTask implements Runnable {
	@Override
	public final void run() {
		// reset must come before setDataSource, because MediaPlayer accepts a new source only in
		// its idle state.
		if(service.mediaPlayer != null)
			service.mediaPlayer.reset();

		// prepare blocks until the source is ready. Any failure is printed, and playback simply
		// does not start.
		try{
			if(service.mediaPlayer != null)
				service.mediaPlayer.setDataSource(url);
			if(service.mediaPlayer != null)
				service.mediaPlayer.setLooping(service.loop);
			if(service.mediaPlayer != null)
				service.mediaPlayer.prepare();
			if(service.mediaPlayer != null)
				service.mediaPlayer.start();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	public MusicPlayerTask(MusicService musicService, String url) {
		this.service = musicService;
		this.url = url;
	}

	public final MusicService service;
	public final String url;
}

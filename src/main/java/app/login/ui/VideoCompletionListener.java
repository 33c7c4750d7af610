/*
 * Restarts playback on the held videoView whenever the MediaPlayer reports completion, so the
 * video loops.
 */
package app.login.ui;

import android.media.MediaPlayer;

/*视频播放完成监听器：播放结束后重新开始播放*/
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final com.chuanglan.shanyan_sdk.view.a videoView;

    public VideoCompletionListener(com.chuanglan.shanyan_sdk.view.a videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.videoView.start();

        // The finished player's info listener is replaced with one that handles no events, since
        // it returns false.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                return false;
            }
        });
    }
}

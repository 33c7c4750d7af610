/*
 * Reports every MediaPlayer error as handled, so Android does not then call the completion
 * listener.
 */
package app.login.ui;

import android.media.MediaPlayer;

/*视频播放错误监听类*/
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}

/*
 * Once the MediaPlayer is prepared, installs an info listener that clears videoView's background
 * color when the first video frame starts rendering.
 */
package app.login.ui;

import android.media.MediaPlayer;

/*视频播放准备监听器：准备完全后执行*/
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final com.chuanglan.shanyan_sdk.view.a videoView;

    public VideoPreparedListener(com.chuanglan.shanyan_sdk.view.a videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        /*监听MediaPlayer播放信息，当开始渲染第一帧视频时（ MEDIA_INFO_VIDEO_RENDERING_START ）
         清除视频控件的背景色*/

        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (what == 3) {
                    // Color 0 is fully transparent ARGB.
                    VideoPreparedListener.this.videoView.setBackgroundColor(0);
                }

                // Every info code is reported as handled, not only the render-start one.
                return true;
            }
        });
    }
}

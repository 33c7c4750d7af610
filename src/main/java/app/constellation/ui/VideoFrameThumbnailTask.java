/*
 * Builds a preview picture for a shared video. It reads one frame from the file at the given path,
 * then posts that frame to the activity's player poster and to its background image on the UI
 * thread.
 */
package app.constellation.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.VideoShareActivity;
import omg.xingzuo.liba_core.ui.widget.ShareJzvdStd;

/**
 * 从视频中截取一帧作为预览图
 */
public final class VideoFrameThumbnailTask implements Runnable {
    public final VideoShareActivity activity;
    public final String path;

    public VideoFrameThumbnailTask(VideoShareActivity videoShareActivity, String videoPath) {
        this.activity = videoShareActivity;
        this.path = videoPath;
    }

    @Override
    public final void run() {
        String videoPath = this.path;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        final Bitmap bitmap;
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // Times are in microseconds, so this asks for the frame nearest 144 s. Option 3 is
            // OPTION_CLOSEST, which need not fall on a sync frame.
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(144000000, 3);
            // 取不到时退回到第1秒的帧
            bitmap = frameAtTime == null ? mediaMetadataRetriever.getFrameAtTime(1000000, 3) : frameAtTime;
        } finally {
            // The retriever is released even when setDataSource throws, and a failure while
            // releasing is dropped. In that case the exception leaves run and no view is changed.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                ImageView imageView = ((ShareJzvdStd) VideoFrameThumbnailTask.this.activity.findViewCached(R.id.vJzvdStd)).posterImageView;
                // If both frame reads returned null, both views are given null and so show no
                // picture.
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                ((ImageView) VideoFrameThumbnailTask.this.activity.findViewCached(R.id.vIvBg)).setImageBitmap(bitmap);
            }
        });
    }
}

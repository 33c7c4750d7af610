/*
 * A JzvdStd video player that sizes its texture view to its container whenever the video size
 * changes, and notifies an optional listener each time playback is started.
 */
package omg.xingzuo.liba_core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.jzvd.JZTextureView;
import cn.jzvd.JzvdStd;

/**
 * 视频分享，播放
 */
public final class ShareJzvdStd extends JzvdStd {
   public ShareJzvdStd.StartVideoListener startVideoListener;

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        JZTextureView textureView = this.textureView;
        if (textureView != null) {
            ViewGroup container = this.textureViewContainer;
            int containerWidth = container.getWidth();
            int containerHeight = container.getHeight();
            // Layout is requested only when the stored size differs from the container's size,
            // which avoids an extra layout pass on every repeated callback.
            if (textureView.currentVideoWidth != containerWidth || textureView.currentVideoHeight != containerHeight) {
                textureView.currentVideoWidth = containerWidth;
                textureView.currentVideoHeight = containerHeight;
                textureView.requestLayout();
            }
        }

    }

    //设置监听
    public final void setStartVideoListener(ShareJzvdStd.StartVideoListener mListener) {
        this.startVideoListener = mListener;
    }
    @Override
    public void startVideo() {
        super.startVideo();
        // The listener runs after super.startVideo() returns, and nothing happens if no listener
        // was set.
        ShareJzvdStd.StartVideoListener listener = this.startVideoListener;
        if (listener != null) {
            listener.onStart();
        }

    }
    public ShareJzvdStd(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public  interface StartVideoListener {
        //开启播放
        void onStart();
    }
}

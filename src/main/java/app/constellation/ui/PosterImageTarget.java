package app.constellation.ui;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;

/**
 * 海报图片加载完成的Target
 */
public final class PosterImageTarget extends SimpleTarget {
    public final NiceCreatePosterActivity activity;

    public PosterImageTarget(NiceCreatePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The request must load a Bitmap, or this cast fails.
        Bitmap bitmap = (Bitmap) resource;
        // Loading is closed before any view is set, for every shareType.
        this.activity.dismissLoading();
        NiceCreatePosterActivity niceCreatePosterActivity = this.activity;
        int shareType = niceCreatePosterActivity.shareType;
        // 0 fills the preview and the background; 1 to 3 fill the long image; 4 also colours the
        // long frame; any other value sets nothing. For 4 the sampled x is half the bitmap width,
        // e.g. 1080 gives 540; y is 20 px above its bottom, so the
        // bitmap must be at least 20 px tall.
        if (shareType == 0) {
            ((ImageView) niceCreatePosterActivity.findViewCached(R.id.vIvShareScreen)).setImageBitmap(bitmap);
            ((ImageView) this.activity.findViewCached(R.id.vIvBg)).setImageBitmap(bitmap);
        } else if (shareType == 1 || shareType == 2 || shareType == 3) {
            ((ImageView) niceCreatePosterActivity.findViewCached(R.id.vIvShareScreenLong)).setImageBitmap(bitmap);
        } else if (shareType == 4) {
            ((ImageView) niceCreatePosterActivity.findViewCached(R.id.vIvShareScreenLong)).setImageBitmap(bitmap);
            // 用图片底部中间的颜色填充长图背景
            ((FrameLayout) this.activity.findViewCached(R.id.vFlLong)).setBackgroundColor(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 20));
        }
    }
}

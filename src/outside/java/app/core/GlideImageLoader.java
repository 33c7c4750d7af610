package app.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import com.bumptech.glide.RequestBuilder;

/**
 * 图片加载器
 */
public class GlideImageLoader implements UnicornImageLoader {

    /**
     * Requests are built from the application context, not from an activity.
     */
    public final Application application;

    public GlideImageLoader(AppLauncher owner, Application app) {
        application = app;
    }

    /**
     * Always returns null; only loadImage delivers bitmaps.
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener callback) {
        // Both dimensions must be positive to be used. If either is zero or negative, both fall
        // back to Integer.MIN_VALUE.
        int w;
        int h;
        // 宽高无效时使用原始尺寸
        if (width > 0 && height > 0) {
            w = width;
            h = height;
        } else {
            w = Integer.MIN_VALUE;
            h = Integer.MIN_VALUE;
        }
        // 以Bitmap形式加载图片
        RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(application).asBitmap();
        requestBuilder.load(uri);
        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget(w, h) {
            @Override
            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                // The cast assumes the request was built for a Bitmap result.
                Bitmap bitmap = (Bitmap) resource;
                // 加载完成后通知回调
                if (callback != null) {
                    callback.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // 加载失败后通知回调
                if (callback != null) {
                    // No cause is forwarded on failure; the listener always receives null.
                    callback.onLoadFailed(null);
                }
            }
        });
    }
}

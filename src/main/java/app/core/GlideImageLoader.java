/*
 * Image loader for the customer service SDK, backed by Glide with the application context.
 * Asynchronous loads decode a bitmap and pass the result or the failure to the SDK's listener.
 */
package app.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 图片加载器
 */
public class GlideImageLoader implements UnicornImageLoader {

    /**
     * The application context keeps Glide requests from being tied to any activity's lifecycle.
     */
    public final Application application;

    public GlideImageLoader(AppLauncher owner, Application app) {
        application = app;
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // No synchronous load happens; callers always get null.
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener callback) {
        // If either size is zero or negative, both become Integer.MIN_VALUE, which Glide reads as
        // the original size. For example, 0x200 loads full size, and 100x200 loads at 100x200.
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
        RequestBuilder<Bitmap> requestBuilder = Glide.with(application).asBitmap();
        requestBuilder.load(uri);
        // SimpleTarget receives the decoded bitmap at the requested size, and a null callback is
        // tolerated in both paths.
        requestBuilder.into(new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // 加载完成后通知回调
                if (callback != null) {
                    callback.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                // 加载失败后通知回调
                if (callback != null) {
                    // The failure is reported with a null cause, so the listener gets no exception
                    // detail.
                    callback.onLoadFailed(null);
                }
            }
        });
    }
}

package app.live.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

/**
 * 图片target
 */
public final class BitmapLoadTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final Function1 callback;

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) resource;

        // Passes the loaded resource to the caller as a Bitmap.
        this.callback.invoke(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

        // The callback gets null here, so it must accept a null bitmap.
        this.callback.invoke(null);
    }

    public BitmapLoadTarget(int width, String imageUrl, Function1 callback) {
        super();

        this.callback = callback;
    }
}

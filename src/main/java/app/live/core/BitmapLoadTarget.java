/*
 * Adapts a Glide bitmap load to a single callback. The loaded bitmap is passed on when it is
 * ready, and null is passed when the target is cleared. On null, the receiver should stop using
 * the bitmap it was given before.
 */
package app.live.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

/**
 * 图片target
 */
public final class BitmapLoadTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {

    public final Function1<? super Bitmap, kotlin.Unit> callback;

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;

        this.callback.invoke(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

        this.callback.invoke(null);
    }

    public BitmapLoadTarget(int width, String imageUrl, Function1<? super Bitmap, kotlin.Unit> callback) {
        super();

        this.callback = callback;
    }
}

/*
 * Glide bitmap target that hides the image picker's loading indicator when a bitmap load finishes
 * or is cleared, and shows the bitmap once it arrives. GlideImageEngine creates one for each
 * callback-based load right after calling onShowLoading on the same callback, so each target
 * closes the loading state that the engine opened.
 */
package app.live.pay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    /**
     * May be null; both Glide callbacks check it before hiding the loading indicator.
     */
    public final OnImageCompleteCallback callback;
    public final ImageView imageView;

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        OnImageCompleteCallback onImageCompleteCallback = this.callback;
        if (onImageCompleteCallback != null) {
            onImageCompleteCallback.onHideLoading();
        }
        // Runs after the loading indicator is hidden; imageView is not null-checked, so a null
        // view throws here.
        this.imageView.setImageBitmap(bitmap);
    }

    public BitmapTarget(OnImageCompleteCallback onImageCompleteCallback, ImageView imageView) {
        this.callback = onImageCompleteCallback;
        this.imageView = imageView;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        // Clearing hides the indicator too, so a cancelled or recycled request does not leave it
        // showing; the image view is not touched here.
        OnImageCompleteCallback onImageCompleteCallback = this.callback;
        if (onImageCompleteCallback != null) {
            onImageCompleteCallback.onHideLoading();
        }
    }
}

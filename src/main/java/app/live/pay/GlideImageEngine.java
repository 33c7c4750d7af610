/*
 * Image-picker engine that loads every image through Glide from a URL string. The folder, grid and
 * plain loads start a drawable request straight into the ImageView; the GIF load requests a GIF;
 * the callback variant requests a bitmap into a BitmapTarget that hides the loading indicator it
 * shows first. Glide.with(context) ties each request to that context's lifecycle.
 */
package app.live.pay;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class GlideImageEngine implements ImageEngine {
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).asGif();
        // the url is set as the request model directly on the builder
        builder.load(url);
        builder.into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).asDrawable();
        builder.load(url);
        builder.into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).asDrawable();
        builder.load(url);
        builder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).asDrawable();
        builder.load(url);
        builder.into(imageView);
    }

    /**
     * The long-image view is ignored; the image goes to the plain ImageView, exactly as in the
     * three-argument overload.
     */
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        RequestBuilder builder = Glide.with(context).asDrawable();
        builder.load(url);
        builder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback onImageCompleteCallback) {
        // Loading is shown before the request starts and is hidden by BitmapTarget when the bitmap
        // is ready or the load is cleared. Unlike BitmapTarget, this line does not check the
        // callback for null, so a null callback throws here.
        onImageCompleteCallback.onShowLoading();
        RequestBuilder builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new BitmapTarget(onImageCompleteCallback, imageView));
    }
}

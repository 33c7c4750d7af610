package app.live.pay;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import x.e.a.Glide;
import x.e.a.RequestBuilder;

/**
 * Glide-backed image engine for the picture selector. Each call builds a new request from
 * Glide.with(context).
 */
public final class GlideImageEngine implements ImageEngine {
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // The GIF variant starts from l(), while the other loads use k() or j().
        RequestBuilder builder = Glide.with(context).l();
        // the url is set as the request model directly on the builder
        builder.h = url;
        builder.k = true;
        builder.into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).k();
        builder.h = url;
        builder.k = true;
        builder.into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).k();
        builder.h = url;
        builder.k = true;
        builder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        RequestBuilder builder = Glide.with(context).k();
        builder.h = url;
        builder.k = true;
        builder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        RequestBuilder builder = Glide.with(context).k();
        builder.h = url;
        builder.k = true;
        builder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback onImageCompleteCallback) {
        // Loading is shown before the request starts. BitmapTarget hides it in both of its
        // callbacks, so onImageCompleteCallback must not be null here.
        onImageCompleteCallback.onShowLoading();
        RequestBuilder builder = Glide.with(context).j();
        builder.h = url;
        builder.k = true;
        builder.into(new BitmapTarget(onImageCompleteCallback, imageView));
    }
}

/*
 * Adapts an image picker's ImageEngine to the app's ImageLoader. Each call checks that its
 * arguments are non-null, passes the context on only if it is an Activity (null otherwise), and
 * asks ImageLoader.Holder.INSTANCE to load the url into the view. GIFs go straight to Glide. The
 * five-argument loadImage loads a bitmap instead and reports loading state through the picker's
 * callback via LoadCallback.
 */
package app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import media.image.ImageLoader;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEngineImpl implements ImageEngine {
    // Not in PictureSelector 2.7's ImageEngine (which shows GIFs through loadImage); kept as it was.
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // These checks throw at once when any argument is null, before any loading starts.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        // Glide decodes the url as an animated GIF and shows it in imageView.
        RequestBuilder<GifDrawable> builder = Glide.with(context).asGif();
        builder.load(url);
        builder.into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Activity activity;
        // A context that is not an Activity is turned into null so the cast below cannot throw
        // ClassCastException; ImageLoader then receives a null Activity.
        if (!(context instanceof Activity)) {
            context = null;
        }
        activity = (Activity) context;
        // Every loading method here passes the trailing 0 unchanged.
        ImageLoader.Holder.INSTANCE.loadImage(activity, url, imageView, 0);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Activity activity;
        if (!(context instanceof Activity)) {
            context = null;
        }
        activity = (Activity) context;
        ImageLoader.Holder.INSTANCE.loadImage(activity, url, imageView, 0);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Activity activity;
        if (!(context instanceof Activity)) {
            context = null;
        }
        activity = (Activity) context;
        ImageLoader.Holder.INSTANCE.loadImage(activity, url, imageView, 0);
    }

    // Not in PictureSelector 2.7's ImageEngine; kept as it was.
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Activity activity;
        if (!(context instanceof Activity)) {
            context = null;
        }
        activity = (Activity) context;
        ImageLoader.Holder.INSTANCE.loadImage(activity, url, imageView, 0);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        // The picker is told that loading has started before the request is made; LoadCallback
        // hides the loading state again on success or failure.
        callback.onShowLoading();
        Activity activity;
        if (!(context instanceof Activity)) {
            context = null;
        }
        activity = (Activity) context;
        // The bitmap is fetched rather than loaded into the view, so that LoadCallback can end the
        // loading state before setting it; longImageView is not used.
        ImageLoader.Holder.INSTANCE.loadBitmap(activity, url, new LoadCallback(callback, imageView));
    }
}

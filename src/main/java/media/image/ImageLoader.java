package media.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util2.CommonUtils;

/**
 * The app's one image loader: URLs into image views (plain or round) and into bitmaps, by Glide.
 * Use it through Holder.INSTANCE; getLoader() gives the loader that does the work.
 */
public class ImageLoader {

    public static final class Holder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    private final GlideLoader loader = new GlideLoader();

    public GlideLoader getLoader() {
        return loader;
    }

    /** True when there is no live activity to load for (null, finishing or destroyed). */
    public boolean isActivityDestroyed(Context context) {
        return CommonUtils.isActivityDestroyed(context);
    }

    /** Loads url into imageView; placeholder (0: none) shows until it arrives and on failure. */
    public void loadImage(Activity activity, String url, ImageView imageView, int placeholder) {
        loader.loadUrlImage(activity, imageView, url, placeholder);
    }

    /** Loads url into imageView cut to a circle, as avatars show. */
    public void loadAvatar(Activity activity, String url, ImageView imageView, int placeholder) {
        loader.loadUrlImageToRound(activity, imageView, url, placeholder);
    }

    public void loadBitmap(Activity activity, String url, SaveImageListener listener) {
        loader.loadImageToBitmap(activity, url, listener);
    }

    /** Does the loading, by Glide; nothing happens for an activity that is gone. */
    public static class GlideLoader {

        public void loadUrlImage(Activity activity, ImageView imageView, String url, int placeholder) {
            if (CommonUtils.isActivityDestroyed(activity) || imageView == null) {
                return;
            }
            Glide.with(activity).load(url).apply(options(placeholder)).into(imageView);
        }

        public void loadUrlImageToRound(Activity activity, ImageView imageView, String url, int placeholder) {
            if (CommonUtils.isActivityDestroyed(activity) || imageView == null) {
                return;
            }
            Glide.with(activity).load(url).apply(options(placeholder).circleCrop()).into(imageView);
        }

        /** Loads url into imageView with rounded corners, as covers show. */
        public void loadUrlImageToCorner(Activity activity, ImageView imageView, String url, int placeholder) {
            if (CommonUtils.isActivityDestroyed(activity) || imageView == null) {
                return;
            }
            Glide.with(activity).load(url).apply(options(placeholder).transform(new RoundedCorners(12))).into(imageView);
        }

        /** Loads url as a bitmap; the listener hears onSuccess with it, or onFail. */
        public void loadImageToBitmap(Activity activity, String url, final SaveImageListener listener) {
            if (CommonUtils.isActivityDestroyed(activity)) {
                return;
            }
            RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().load(url);
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onFail();
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }

        private static RequestOptions options(int placeholder) {
            RequestOptions options = new RequestOptions();
            if (placeholder != 0) {
                options = options.placeholder(placeholder).error(placeholder);
            }
            return options;
        }
    }
}

/*
 * Loads images into an ImageView through Glide, using either a circle crop with a drawn border or
 * a downscaled RenderScript blur. Each entry point first resolves defaults from a bit mask. It
 * then builds the same request options (GIF animation off, no transition, memory cache kept,
 * transformed result cached on disk), attaches its transformation and placeholder, and starts the
 * load. Both transformations feed a fixed key to the disk-cache digest.
 */
package app.live.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 直播间图片加载类
 */
public final class LiveImageLoader {
    /**
     * 单例
     */
    public static final LiveImageLoader instance;

    /**
     * 直播间图片加载类
     */
    private LiveImageLoader() {
    }

    /**
     * A circle with the default white 1dp border (what the Kotlin screens call).
     */
    public static void loadCircleBorderImage(Context context, String imageUrl, ImageView imageView, Integer placeholder) {
        // Mask 48 sets bits 16 and 32 but not 8. So the caller's placeholder is kept, while the
        // 0.0F and 0 passed here become a 1 dp border and color -1, which as an ARGB int is opaque
        // white.
        loadCircleBorderImage(instance, context, imageUrl, imageView, placeholder, 0.0F, 0, 48);
    }

    /**
     * 加载圆形带边框图片
     */
    public static void loadCircleBorderImage(LiveImageLoader loader, final Context context,
                                             String imageUrl, final ImageView imageView, Integer placeholder,
                                             float borderWidth, int borderColor, int flags) {
        // Each set bit replaces one argument with its default: 8 clears the placeholder, 16 sets a
        // 1 dp border and 32 sets white. A clear bit leaves the caller's value in place.
        if ((flags & 8) != 0) {
            placeholder = null;
        }

        if ((flags & 16) != 0) {
            borderWidth = 1.0F;
        }

        if ((flags & 32) != 0) {
            borderColor = -1;
        }


        // With a null context or view, the call returns without making any request.
        if (context != null && imageView != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            // DISABLE_ANIMATION decodes GIFs as a still frame, and dontAnimate drops the
            // transition. RESOURCE caches the transformed bitmap on disk rather than the source
            // data.
            options
                    .set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

            options.transform(new CropCircleBorderTransformation(borderWidth, borderColor));
            // Without a placeholder, both the loading image and the error image fall back to a
            // transparent color resource.
            options.placeholder(placeholder != null ? (int) placeholder : R.color.transparent);
            options.error(placeholder != null ? (int) placeholder : R.color.transparent);
            // Glide.with(context) binds the request to that context's lifecycle, so the load is
            // paused or cleared along with it.
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable().apply(options);
            requestBuilder.load(imageUrl);
            requestBuilder.into(imageView);
        }
    }

    /**
     * A blur with the default radius 20 and scale 0.15 (what the Kotlin screens call).
     */
    public static void loadBlurImage(Context context, String imageUrl, ImageView imageView, Integer placeholder) {
        // Mask 48 keeps the caller's placeholder and replaces the zero radius and scale passed
        // here with 20 and 0.15.
        loadBlurImage(instance, context, imageUrl, imageView, placeholder, 0.0F, 0.0F, 48);
    }

    /**
     * 加载模糊图片
     */
    public static void loadBlurImage(LiveImageLoader loader, Context context, String imageUrl, ImageView imageView,
                                     Integer placeholder, float blurRadius, float scale, int flags) {

        if ((flags & 8) != 0) {
            placeholder = null;
        }

        if ((flags & 16) != 0) {
            blurRadius = 20.0F;
        }

        if ((flags & 32) != 0) {
            scale = 0.15F;
        }


        if (context != null && imageView != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options
                    .set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

            options.transform(new BlurTransformation(context, blurRadius, scale));
            options.placeholder(placeholder != null ? (int) placeholder : R.color.transparent);
            options.error(placeholder != null ? (int) placeholder : R.color.transparent);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable().apply(options);
            requestBuilder.load(imageUrl);
            requestBuilder.into(imageView);
        }
    }

    /**
     * 模糊图片
     */
    public static final class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        public final float scale;

        public final String key;

        public final Context context;

        public final float radius;

        public final byte[] keyBytes;

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Disk-cache entries for this transformation are keyed on these fixed bytes added to
            // Glide's digest.
            messageDigest.update(this.keyBytes);
        }

        /**
         * 获取模糊图片
         */
        @Override
        public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap image, int outWidth, int outHeight) {
            Context context = this.context;
            float radius = this.radius;
            float scale = this.scale;
            // The output size depends only on scale, not on outWidth or outHeight. A 400x300
            // source at 0.15 becomes 60x45 before blurring. A scale that rounds either side to 0
            // makes createScaledBitmap throw.
            Bitmap inputBitmap = Bitmap.createScaledBitmap(image, Math.round((float) image.getWidth() * scale), Math.round((float) image.getHeight() * scale), false);
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
// 创建RenderScript内核对象
            RenderScript renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap);
            Allocation outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, so the default 20 fits and
            // larger values throw.
            blur.setRadius(radius);
            blur.setInput(inputAllocation);
            blur.forEach(outputAllocation);
            // The blurred pixels sit in the output allocation until they are copied back. So
            // copyTo must run before the allocations are destroyed; after that, all four
            // RenderScript objects are released.
            outputAllocation.copyTo(outputBitmap);
            inputAllocation.destroy();
            outputAllocation.destroy();
            blur.destroy();
            renderScript.destroy();
            return outputBitmap != null ? outputBitmap : image;
        }

        /**
         * 模糊图片
         */
        public BlurTransformation(Context mContext, float blurRadius, float scale) {
            super();
            // The context is only stored here and used each time transform runs, to create the
            // RenderScript instance.
            this.context = mContext;
            this.radius = blurRadius;
            this.scale = scale;
            this.key = "omg.xingzuo.liba_live.manage.LiveImageLoadManage.BlurTransformation";
            Charset charset = com.bumptech.glide.load.Key.CHARSET;
            byte[] bytes = "omg.xingzuo.liba_live.manage.LiveImageLoadManage.BlurTransformation".getBytes(charset);
            this.keyBytes = bytes;
        }
    }

    /**
     * 圆形图片
     */
    public static final class CropCircleBorderTransformation extends com.bumptech.glide.load.resource.bitmap.CircleCrop {
        public final String transformationKey;

        public int borderWidth;

        public int borderColor;

        public final byte[] keyBytes;

        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(this.keyBytes);
        }

        public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop returns a square of the smaller requested side with the image cropped to
            // a circle inside it. The border ring is then drawn directly onto that bitmap.
            Bitmap bitmap = TransformationUtils.circleCrop(bitmapPool, toTransform, outWidth, outHeight);
            Paint paint = new Paint();
            paint.setColor(this.borderColor);
            // STROKE with anti-aliasing paints only a smooth ring, so the cropped image stays
            // visible inside it.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) this.borderWidth);
            paint.setAntiAlias(true);
            // The ring radius is half the size minus half the stroke, so the stroke's outer edge
            // meets the bitmap edge. With size 100 and a 3 px border, the centre is 50 and the
            // radius 48.5, painting from 47 to 50.
            int size = Math.min(outWidth, outHeight);
            (new Canvas(bitmap)).drawCircle((float) size / 2.0F, (float) size / 2.0F, (float) size / 2.0F - (float) this.borderWidth / 2.0F, paint);
            return bitmap;
        }

        public int hashCode() {
            return this.transformationKey.hashCode();
        }

        /**
         * 圆形带边框图片
         */
        public CropCircleBorderTransformation(float borderWidth, int borderColor) {
            super();
            this.transformationKey = "omg.xingzuo.liba_live.manage.LiveImageLoadManage.CropCircleWithBorderTransformation";
            Charset charset = com.bumptech.glide.load.Key.CHARSET;
            byte[] keyData;
            byte[] temp = "omg.xingzuo.liba_live.manage.LiveImageLoadManage.CropCircleWithBorderTransformation".getBytes(charset);
            keyData = temp;
            this.keyBytes = keyData;

            Application application = LiveSdk.application;
            Resources resources = application.getResources();
            // Converts dp to whole pixels with rounding: 1 dp at density 3.0 gives (int)(3.0 +
            // 0.5) = 3, and at density 1.5 gives 2. LiveSdk.application must be set before any
            // instance is built.
            this.borderWidth = (int) (resources.getDisplayMetrics().density * borderWidth + 0.5F);
            this.borderColor = borderColor;
        }
    }

    static {
        instance = new LiveImageLoader();
    }
}

package image.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A helper to blur Bitmap
 */
public interface BlurEngine {

    /**
     * Should be called before blur.
     * Init blur engine.
     *
     * @param context context
     * @param bitmap input bitmap
     * @param radius blur radius
     * @return true in case of success initialization, false otherwise
     */
    boolean prepare(Context context, Bitmap bitmap, float radius);

    /**
     * Release allocated resources
     */
    void release();

    /**
     * Blur input bitmap into the output bitmap.
     *
     * @param input input bitmap to blur
     * @param output a bitmap where to place a result
     */
    void blur(Bitmap input, Bitmap output);
}

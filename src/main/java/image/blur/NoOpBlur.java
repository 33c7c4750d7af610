/*
 * Implements BlurEngine without doing work: prepare reports false, while release and blur do
 * nothing and leave the output bitmap unchanged.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur engine that does nothing
 */
public class NoOpBlur implements BlurEngine {
    @Override
    public boolean prepare(Context context, Bitmap bitmap, float radius) {return false;}

    @Override
    public void release() {}

    @Override
    public void blur(Bitmap input, Bitmap output) {}
}

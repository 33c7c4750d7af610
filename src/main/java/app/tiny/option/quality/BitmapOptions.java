/*
 * Decoding settings: a bitmap config defaulting to RGB_565 and a sample size starting at 1, which
 * CompressTask overwrites.
 */
package app.tiny.option.quality;

import android.graphics.Bitmap;

import app.tiny.option.CompressOptions;

public class BitmapOptions extends BaseOptions {
    public Bitmap.Config config = CompressOptions.defaultConfig;

    public int sampleSize = 1;
}

/*
 * Adds an output quality, default 50, and a ratio to the bitmap decoding settings.
 */
package app.tiny.option.quality;

public class QualityOptions extends BitmapOptions {

    public int quality = 50;

    public float ratio;
}

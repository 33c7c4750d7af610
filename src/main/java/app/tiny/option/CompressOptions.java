/*
 * Carries the settings for one compression: source file, scale, quality, result listeners, pool
 * size and retry factor, plus shared defaults for bitmap config and pool size.
 */
package app.tiny.option;

import android.graphics.Bitmap;

import app.tiny.option.listener.ResultListener;
import app.tiny.option.quality.QualityOptions;
import app.tiny.option.scale.ImageScale;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressOptions implements Cloneable {

    public File file;

    public static final Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;
    /**
     * One more thread than the reported processor count; CompressPool reads it once when it builds
     * its pool.
     */
    public static int defaultPoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public volatile ImageScale scale = new ImageScale();
    public List<ResultListener> listeners = new ArrayList<>();
    public QualityOptions quality = new QualityOptions();
    public int poolSize = defaultPoolSize;
    /**
     * CompressTask multiplies the estimated bitmap size by this factor when checking free memory.
     */
    public int maxRetry = 2;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares scale, listeners and file with the original, and only quality is
        // cloned, so sample size and quality changes on the copy stay apart.
        CompressOptions copy = (CompressOptions) super.clone();
        copy.quality = (QualityOptions) quality.clone();
        return copy;
    }
}

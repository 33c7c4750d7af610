package media.image;

import android.graphics.Bitmap;

/**
 * Hears the end of a bitmap load of ImageLoader.
 */
public interface SaveImageListener {

    void onSuccess(Bitmap bitmap);

    void onFail();
}

/*
 * Passes ImageLoader's bitmap result back to the image picker. Both outcomes hide the picker's
 * loading state, and only success puts the bitmap into the view.
 */
package app.ui.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;

import media.image.SaveImageListener;
public final class LoadCallback implements SaveImageListener {
    public final OnImageCompleteCallback callback;
    public final ImageView view;

    public LoadCallback(OnImageCompleteCallback onImageCompleteCallback, ImageView imageView) {
        this.callback = onImageCompleteCallback;
        this.view = imageView;
    }

    @Override // media.image.SaveImageListener
    public void onFail() {
        // A null picker callback is skipped. On failure the view keeps whatever it showed before.
        OnImageCompleteCallback onImageCompleteCallback = this.callback;
        if (onImageCompleteCallback != null) {
            onImageCompleteCallback.onHideLoading();
        }
    }

    @Override // media.image.SaveImageListener
    public void onSuccess(Bitmap bitmap) {
        OnImageCompleteCallback onImageCompleteCallback = this.callback;
        if (onImageCompleteCallback != null) {
            onImageCompleteCallback.onHideLoading();
        }
        this.view.setImageBitmap(bitmap);
    }
}

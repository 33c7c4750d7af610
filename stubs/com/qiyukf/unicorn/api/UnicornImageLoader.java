// Stand-in for Qiyu customer service's image loader interface (com.qiyukf.unicorn, not served):
// the app implements it to load images for the chat screen.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}

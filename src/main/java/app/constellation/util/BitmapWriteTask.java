/*
 * Carries a file name and a bitmap so that, when run, the pair is handed to a new ImageSaveTask on
 * ThreadPoolManager's cached executor.
 */
package app.constellation.util;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapWriteTask implements Runnable {
    public final String fileName;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        String str = fileName;
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNullParameter(str, "fileName");
        // A null bitmap makes the run do nothing, while a null name fails the check above and
        // throws first.
        if (bitmap != null) {
            ThreadPoolManager instance = ThreadPoolManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ThreadPoolManager.getInstance()");
            instance.getCachedExecutor().execute(new ImageSaveTask(str, bitmap));
        }
    }

    public BitmapWriteTask(String fileName, Bitmap bitmap) {
        this.fileName = fileName;
        this.bitmap = bitmap;
    }
}

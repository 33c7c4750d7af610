/*
 * Writes one bitmap to a JPEG file off the caller's thread for ImageSaver.saveImage and reports
 * back through SaveImageListener. run resolves the directory and name with the same fallbacks as
 * ImageSaver and writes at quality 90. It then posts work through ThreadPoolManager.runOnUiThread:
 * on success an optional hand-off to ImageSaveTask followed by onSuccess with the absolute path,
 * and on any exception onError. A finally block posts onFinish after either of these, and the
 * fields are set once in the constructor and only read in run.
 */
package app.constellation.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class SaveImageTask implements Runnable {
    public final String directory;
    public final Context context;
    public final String fileName;
    public final Bitmap bitmap;
    /**
     * When true, the posted success step also hands the bare file name and bitmap to
     * ImageSaveTask.
     */
    public final boolean saveToMedia;
    public final ImageSaver.SaveImageListener listener;

    @Override
    public final void run() {
        try {
            String picturesPath;
            boolean useTimestamp;
            String baseName;
            String str = this.directory;
            if (str == null || str.length() == 0) {
                picturesPath = MediaStorage.getPicturesPath(this.context);
            } else {
                picturesPath = this.directory;
            }
            File dir = new File(picturesPath);
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdir();
            }
            String name = this.fileName;
            if (name == null || name.length() == 0) {
                useTimestamp = true;
            } else {
                useTimestamp = false;
            }
            // A null or empty name gives the time in milliseconds, so a time of 123456 becomes
            // 123456.jpg.
            if (useTimestamp) {
                StringBuilder timeBuilder = new StringBuilder();
                timeBuilder.append(System.currentTimeMillis());
                baseName = timeBuilder.toString();
            } else {
                baseName = this.fileName;
            }
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(baseName);
            nameBuilder.append(".jpg");
            final String imageName = nameBuilder.toString();
            final File imageFile = new File(dir, imageName);
            // An existing file of the same name is deleted and replaced.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // The stream is closed even if compress throws; the exception then goes to the outer
            // catch and onError.
            try {
                // When the task comes from saveImage the bitmap is non-null here, because
                // saveImage reports a null bitmap itself.
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // Success is reported only after the file is written and closed; imageName and
            // imageFile are final so the posted runnable can read them.
            ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
                @Override
                public final void run() {
                    SaveImageTask task = SaveImageTask.this;
                    // The media step runs inside the posted runnable, before onSuccess is called.
                    if (task.saveToMedia) {
                        String savedName = imageName;
                        Bitmap savedBitmap = task.bitmap;
                        Intrinsics.checkNotNullParameter(savedName, "fileName");
                        if (savedBitmap != null) {
                            ThreadPoolManager instance = ThreadPoolManager.getInstance();
                            Intrinsics.checkNotNullExpressionValue(instance, "ThreadPoolManager.getInstance()");
                            instance.getCachedExecutor().execute(new ImageSaveTask(savedName, savedBitmap));
                        }
                    }
                    ImageSaver.SaveImageListener saveImageListener = SaveImageTask.this.listener;
                    String absolutePath = imageFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                    saveImageListener.onSuccess(absolutePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            final Exception error = e;
            ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
                @Override
                public final void run() {
                    // A null exception message becomes the text null through String.valueOf.
                    SaveImageTask.this.listener.onError(String.valueOf(error.getMessage()));
                }
            });
        } finally {
            // The listener is always told that saving ended, whatever the outcome
            ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
                @Override
                public final void run() {
                    SaveImageTask.this.listener.onFinish();
                }
            });
        }
    }

    public SaveImageTask(String directory, Context context, String fileName, Bitmap bitmap, boolean saveToMedia, ImageSaver.SaveImageListener listener) {
        this.directory = directory;
        this.context = context;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.saveToMedia = saveToMedia;
        this.listener = listener;
    }
}

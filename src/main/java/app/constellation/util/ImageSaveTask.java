/*
 * Writes a bitmap into the shared image collection as a JPEG. run inserts a MediaStore row named
 * displayName, opens an output stream on the returned Uri, compresses the bitmap into it at
 * quality 90 and closes the stream. Any failure is printed rather than thrown, so callers learn
 * nothing of the outcome.
 */
package app.constellation.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

import app.constellation2.ConstellationApp;

public final class ImageSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final String displayName;

    public ImageSaveTask(String displayName, Bitmap bitmap) {
        this.displayName = displayName;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("_display_name", this.displayName);
            contentValues.put("description", this.displayName);
            if (Build.VERSION.SDK_INT >= 29) {
                // relative_path is only set from API 29, where it places the file under Pictures;
                // older versions leave it out.
                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
            }
            contentValues.put("mime_type", "image/jpeg");
            ContentResolver contentResolver = ConstellationApp.getInstance().getContentResolver();
            OutputStream outputStream = null;
            // A null resolver or a failed insert leaves uri null, and then nothing is written.
            Uri uri = contentResolver != null ? contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) : null;
            if (uri != null) {
                ContentResolver contentResolver2 = ConstellationApp.getInstance().getContentResolver();
                if (contentResolver2 != null) {
                    outputStream = contentResolver2.openOutputStream(uri);
                }
                if (outputStream != null) {
                    try {
                        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                    } catch (Exception e) {
                        // Removes the half-written row so no broken image stays in the collection,
                        // then rethrows to the outer catch; the finally block still closes the
                        // stream.
                        contentResolver.delete(uri, null, null);
                        throw e;
                    } finally {
                        outputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

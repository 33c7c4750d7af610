package app.tiny.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.tiny.option.CompressOptions;
import app.tiny.option.quality.QualityOptions;

/**
 * Decodes the image with the options' sample size and bitmap config, and writes it as a JPEG of
 * the options' quality to options.file, or to a new temporary file. Returns the written path,
 * or null when the image cannot be decoded or written.
 */
public class ImageCompressCallable extends CompressCallable<String> {
    public final String path;
    public final CompressOptions options;

    public ImageCompressCallable(String path, CompressOptions options) {
        this.path = path;
        this.options = options;
    }

    @Override
    public String call() {
        QualityOptions quality = options.quality;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = quality.sampleSize;
        decode.inPreferredConfig = quality.config;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        try {
            File out = options.file != null ? options.file : File.createTempFile("tiny", ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality.quality, stream);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}

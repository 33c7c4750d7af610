package app.tiny.task;

import app.tiny.option.CompressOptions;

/**
 * Compresses the image file at a path.
 */
public class ImageCompressTask extends CompressTask<String> {

    public ImageCompressTask(String source, CompressOptions options) {
        super(source, options);
    }
}

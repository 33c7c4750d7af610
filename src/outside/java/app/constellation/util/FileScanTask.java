package app.constellation.util;

/**
 * Saves path through MediaStoreUtils.saveVideo. Unlike VideoSaveTask, it does not remove an
 * existing entry first.
 */
public final class FileScanTask implements Runnable {
    public final String path;

    public FileScanTask(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        MediaStoreUtils.saveVideo(this.path);
    }
}

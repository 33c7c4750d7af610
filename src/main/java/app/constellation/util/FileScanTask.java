package app.constellation.util;

/**
 * Saves path through MediaStorage.saveVideoToMediaStore. Unlike VideoSaveTask, it does not remove an
 * existing entry first.
 */
public final class FileScanTask implements Runnable {
    public final String path;

    public FileScanTask(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        MediaStorage.saveVideoToMediaStore(this.path);
    }
}

package app.update;

import java.io.File;

/** File checks of the update download. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Whether a file (the downloaded apk) is at this path. */
    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}

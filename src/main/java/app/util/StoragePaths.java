package app.util;

import android.os.Environment;

/**
 * Folders on external storage that the app keeps its files under.
 */
public class StoragePaths {
    public static final String baseDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
}

package thirdparty.common.data.local.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the shared local database connection while one is open; the main screen closes it and
 * clears it on leaving, under a lock on this class.
 */
public final class LocalDbHolder {
    public static LocalDbHolder instance;

    public SQLiteDatabase database;
}

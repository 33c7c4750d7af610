package thirdparty.common.data.local;

/**
 * The one manager of the app's local data; the screens that load local data reach it through
 * getInstance() before they release that data (LocalDbHolder) on leaving.
 */
public final class LocalDataManager {
    private static volatile LocalDataManager instance;

    private LocalDataManager() {
    }

    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }
}

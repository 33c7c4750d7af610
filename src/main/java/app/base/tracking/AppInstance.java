package app.base.tracking;

import android.app.Application;

/**
 * Holds the running application for code that has no context of its own.
 */
public class AppInstance {
    public static AppInstance instance;

    public Application application;
}

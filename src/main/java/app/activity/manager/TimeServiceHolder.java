/*
 * Holds one cached Intent for the timing service, shared across callers and built lazily on the
 * first successful unlock.
 */
package app.activity.manager;

import android.content.Intent;

public final class TimeServiceHolder {

    public static Intent timeServiceIntent = null;

    public static final TimeServiceHolder INSTANCE;

    static {
        TimeServiceHolder holder = new TimeServiceHolder();
        INSTANCE = holder;
        // The cache starts empty, and the first successful unlock fills it.
        timeServiceIntent = null;
    }

}

package app.core.datapick.log.env;

import android.content.Context;

import app.constellation2.ConstellationApp;

/**
 * The application context the data tracker reads its device values and stores with.
 */
public final class AppContextHolder {

    public static Context context = ConstellationApp.getInstance();

    private AppContextHolder() {
    }
}

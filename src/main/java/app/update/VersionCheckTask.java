/*
 * Runs a silent VersionChecker.requestVersion for the stored app id and language, and does nothing
 * if the activity has been destroyed by the time it runs.
 */
package app.update;

import android.app.Activity;

import app.util2.CommonUtils;

public class VersionCheckTask implements Runnable {
    public final VersionChecker checker;
    public final Activity activity;
    public final String appId;
    public final boolean isEnglish;

    public VersionCheckTask(VersionChecker checker, Activity activity, String appId, boolean isEnglish) {
        this.checker = checker;
        this.activity = activity;
        this.appId = appId;
        this.isEnglish = isEnglish;
    }


    @Override
    public void run() {

        if (CommonUtils.isActivityDestroyed(activity)) {
            return;
        }

        checker.requestVersion(activity, appId, isEnglish, true);
    }
}

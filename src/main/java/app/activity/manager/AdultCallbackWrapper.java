/*
 * Decorates another AdultCallback: each event goes to the optional delegate first and is then
 * followed by a fixed action tied to the held activity.
 */
package app.activity.manager;

import android.app.Activity;

import youth.callback.AdultCallback;

import app.util2.CommonUtils;

public final class AdultCallbackWrapper implements AdultCallback {
    public final AdultCallback delegate;
    public final Activity activity;

    public AdultCallbackWrapper(AdultCallback delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }


    @Override
    public void onPassed() {
        if (this.delegate != null) {
            this.delegate.onPassed();
        }
        // The app restart comes after the delegate call, so the delegate runs before the restart.
        AppActivityManager.restartApp(this.activity);
    }

    @Override
    public void onAdultConfirmed() {
        if (this.delegate != null) {
            this.delegate.onAdultConfirmed();
        }
        // The adult flag is saved after the delegate call, and it is saved even when the delegate
        // is null.
        CommonUtils.putUpdatePref(this.activity,"youth_is_adult",true);
    }

}

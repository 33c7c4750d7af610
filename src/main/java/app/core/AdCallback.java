/*
 * Ad load listener that, once the ad manager reaches it, fetches ad slot 2 for the launcher's
 * configured product code, using the activity it was created with.
 */
package app.core;

import android.app.Activity;

import core.sdk.ad.loader.AdManager;

public class AdCallback implements AdManager.AdLoadListener {

    public final AppLauncher owner;
    public final AdManager adManager;
    public final Activity activity;

    @Override
    public void showAd() {
        adManager.fetchAd(activity, 2, owner.config.productCode);
    }

    public AdCallback(AppLauncher owner, AdManager adManager, Activity activity) {
        this.owner = owner;
        this.adManager = adManager;
        this.activity = activity;
    }
}

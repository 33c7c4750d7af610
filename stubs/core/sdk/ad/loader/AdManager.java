// Stand-in for the ad SDK's loader (core.sdk.ad), an outside service that is not rebuilt here;
// written from the app's calls (app.core.AppLauncher, AdCallback). It loads no ad.
package core.sdk.ad.loader;

import android.app.Activity;

import core.sdk.ad.model.params.AdParams;

/**
 * Ad slots by number. No ad network is reached: every load ends without a fill, so a load
 * listener is never told to show an ad, and fetching a slot shows nothing.
 */
public class AdManager {

    /** Told when the ad of a slot has loaded and may be shown. */
    public interface AdLoadListener {
        void showAd();
    }

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /** Loads nothing: the slot has no fill, so listener is not called. */
    public void loadAd(Activity activity, int slot, boolean preload, AdLoadListener listener) {
    }

    /** Shows nothing: no ad was loaded for the slot. */
    public void fetchAd(Activity activity, int slot, AdParams params) {
    }
}

// Stand-in for the ad view interface of the maker's ad library (oms.mmc.adview.ads, not served):
// an ad put into a parent view, its lifecycle, and the listener of a custom-size ad.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public interface IAdView {

    interface AdsListener {
        void onAdsClicked();

        void onAdsReceived(ViewGroup adview);
    }

    void setAdView(Context context, ViewGroup parent, boolean autoLoad);

    /** The view of the ad network, or null when there is none. */
    Object getAds();

    void onDestroy(Context context, ViewGroup parent);

    void onPause(Context context, ViewGroup parent);

    void onResume(Context context, ViewGroup parent);
}

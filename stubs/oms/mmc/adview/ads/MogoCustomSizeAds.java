// Stand-in for the AdsMogo custom-size ad of the maker's ad library (oms.mmc.adview.ads, not
// served): that ad network is not in this build, so no ad is loaded and the listener is never told
// of one.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public class MogoCustomSizeAds implements IAdView {
    private AdsListener adsListener;

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    @Override
    public void setAdView(Context context, ViewGroup parent, boolean autoLoad) {
    }

    @Override
    public Object getAds() {
        return null;
    }

    @Override
    public void onDestroy(Context context, ViewGroup parent) {
        adsListener = null;
    }

    @Override
    public void onPause(Context context, ViewGroup parent) {
    }

    @Override
    public void onResume(Context context, ViewGroup parent) {
    }
}

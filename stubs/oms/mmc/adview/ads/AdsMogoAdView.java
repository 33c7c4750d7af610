// Stand-in for the AdsMogo banner of the maker's ad library (oms.mmc.adview.ads, not served): that ad
// network is not in this build, so it puts nothing into the parent and loads no ad.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdsMogoAdView implements IAdView {

    @Override
    public void setAdView(Context context, ViewGroup parent, boolean autoLoad) {
    }

    @Override
    public Object getAds() {
        return null;
    }

    @Override
    public void onDestroy(Context context, ViewGroup parent) {
    }

    @Override
    public void onPause(Context context, ViewGroup parent) {
    }

    @Override
    public void onResume(Context context, ViewGroup parent) {
    }
}

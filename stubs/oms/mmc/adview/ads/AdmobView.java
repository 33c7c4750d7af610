// Stand-in for the AdMob banner of the maker's ad library (oms.mmc.adview.ads, not served): it puts
// Google's AdView (play-services-ads-lite, served) into the parent with the banner size and passes
// the lifecycle on. No ad unit id is set and no ad is requested, whatever autoLoad says.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobView implements IAdView {
    private AdView adView;

    @Override
    public void setAdView(Context context, ViewGroup parent, boolean autoLoad) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        parent.addView(adView);
    }

    @Override
    public Object getAds() {
        return adView;
    }

    @Override
    public void onDestroy(Context context, ViewGroup parent) {
        if (adView != null) {
            parent.removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause(Context context, ViewGroup parent) {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume(Context context, ViewGroup parent) {
        if (adView != null) {
            adView.resume();
        }
    }
}

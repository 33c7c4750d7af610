/*
 * Chooses an ad backend from the manifest's AD_TYPE meta-data (ADMOB, ADSMOGO or ADGDT) and hosts
 * it in an inner, horizontally centered LinearLayout of fixed height. The view hides itself when
 * that height is zero or when the type is empty or unknown. The XML autoload attribute decides
 * whether the backend loads at once; otherwise loadAds triggers a load. Lifecycle calls go to the
 * backend together with the inner container.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import oms.mmc.R;
import oms.mmc.adview.ads.AdGdtAdView;
import oms.mmc.adview.ads.AdmobView;
import oms.mmc.adview.ads.AdsMogoAdView;
import oms.mmc.adview.ads.IAdView;

/***
 * 广告ITEM VIEW
 */
public class MMCAdView extends android.widget.LinearLayout{
	public Context mContext;
	public IAdView mAdView = null;	//广告接口view
	public ViewGroup mParentView = null;
	public boolean autoLoad = true;

	public MMCAdView(Context context) {
		this(context, null);
	}

	public MMCAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMCAdViewStyle);
		// When the layout XML does not set autoload, ads load immediately.
		autoLoad = a.getBoolean(R.styleable.MMCAdViewStyle_autoload, true);
		a.recycle();
		
		initView(context);
	}
	
	private void initView(Context context){
		this.mContext = context;
		// getDimension returns pixels as a float, and the cast truncates, so a dimension of 0.6px
		// becomes 0 and takes the hidden branch below.
		int heigh = (int)this.mContext.getResources().getDimension(R.dimen.oms_mmc_ad_heigh);
		if(heigh == 0){//当高度为0时，不显示
			this.setVisibility(View.GONE);
			return ;
		}
		
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String AdType = appInfo.metaData.getString("AD_TYPE");
			if (TextUtils.isEmpty(AdType)) {
				this.setVisibility(View.GONE);
				return ;
			}
            if (AdType.equals("ADMOB")) {
                mAdView = new AdmobView();
            } else if (AdType.equals("ADSMOGO")) {
                mAdView = new AdsMogoAdView();
            } else if (AdType.equals("ADGDT")) {
                mAdView = new AdGdtAdView();
            }
			
			if(mAdView == null){
				this.setVisibility(View.GONE);
			}else{
				LinearLayout contentView = new LinearLayout(mContext);
				LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, heigh);
				contentView.setGravity(Gravity.CENTER_HORIZONTAL);
				// The backend fills the inner container rather than this view, and that container
				// is kept as mParentView for the later lifecycle calls.
				mAdView.setAdView(mContext, contentView, autoLoad);
				this.addView(contentView, lp);
				mParentView = contentView;
			}
		} catch (Exception e) {
		} 
	}
	
	/**
	 * 获取当前使用的广告view
	 * @return
	 */
	public IAdView getAdView(){
		return this.mAdView;
	}
	
	/**
	 * 手动触发查询广告
	 */
	public void loadAds() {
		// Manual loading works only when the backend exposes a Google AdView; for any other
		// backend, loadAds does nothing.
		if (mAdView != null && mAdView.getAds() instanceof AdView) {
			((AdView) mAdView.getAds()).loadAd(new AdRequest.Builder().build());
		}
	}
	
	/**
	 * 如果父Activity中 有onDestroy法法，应该调用此方法
	 */
	public void onDestroy() {
		if(mAdView!=null){
			// The inner container, not this view, is passed on, matching the view that was handed
			// to setAdView.
			mAdView.onDestroy(mContext,mParentView);
		}
	}
	
	/**
	 * 如果父Activity中 有ondPause法法，应该调用此方法
	 */
	public void onPause() {
		if(mAdView!=null){
			mAdView.onPause(mContext,mParentView);
		}
	}
	
	/**
	 * 如果父Activity中 有ondResume法法，应该调用此方法
	 */
	public void onResume() {
		if(mAdView!=null){
			mAdView.onResume(mContext,mParentView);
		}
	}
	
	
}

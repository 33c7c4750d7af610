/*
 * Reads the AD_TYPE meta-data from the app's own manifest and, only when it is "ADSMOGO", attaches
 * a custom-size ad to this frame. Ad callbacks post MESSAGE_SHOW to mHandler, which shows
 * mDeleteImage; MESSAGE_HIDE hides the whole view. An unrecognized type hides the view, while an
 * empty type leaves it visible but empty. The host activity has to forward onPause, onResume and
 * onDestroy so the ad object sees the lifecycle.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oms.mmc.adview.ads.IAdView;
import oms.mmc.adview.ads.MogoCustomSizeAds;

/***
 * 指定尺寸广告view
 */
public class MMCAdSizeView extends FrameLayout {
	public Context mContext;
	public static final int MESSAGE_SHOW = 75078;
	public static final int MESSAGE_HIDE = 75080;
	public IAdView mAdView;	//广告接口view
	public ImageView mDeleteImage;
	public Handler mHandler;
	
	public MMCAdSizeView(Context context) {
		this(context, null);
	}

	public MMCAdSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MMCAdSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}
	
	private void initView(){
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			// When the manifest declares no meta-data, metaData is null and the resulting
			// exception is swallowed by the catch below, so the view keeps its default visible
			// state with no ad.
			String AdType = appInfo.metaData.getString("AD_TYPE");
			if (TextUtils.isEmpty(AdType)) {
				return;
			}
			if (AdType.equals("ADSMOGO")) {
				mAdView = new MogoCustomSizeAds();
				((MogoCustomSizeAds) mAdView).setAdsListener(new IAdView.AdsListener() {
					@Override
					public void onAdsClicked() {
						
						if (mHandler != null) {
							mHandler.sendEmptyMessage(MESSAGE_SHOW);
						}
					}

					@Override
					public void onAdsReceived(ViewGroup adview) {
						if (mDeleteImage != null) {
							mHandler.sendEmptyMessage(MESSAGE_SHOW);
						}
					}
				});
			} 
			
			// mHandler is created after mAdView is set; setup can throw between the two.
			if (mAdView == null) {
				this.setVisibility(View.GONE);
			} else {
				// The third argument is the same load-immediately flag that MMCAdView fills from
				// its autoload attribute; here loading always starts at once.
				mAdView.setAdView(mContext, this, true);
				// The Handler is built without a Looper argument, so it runs on the thread that
				// constructed the view, normally the UI thread, where touching views is allowed.
				mHandler = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (null != msg) {
							switch (msg.what) {
							case MESSAGE_SHOW: {
								mDeleteImage.setVisibility(View.VISIBLE);
								break;
							}
							
							case MESSAGE_HIDE: {
								MMCAdSizeView.this.setVisibility(View.GONE);
								break;
							}
							
							default:
								break;
							}
							
							// Returning true marks the message as consumed for both known and
							// unknown codes; only a null message reports false.
							return true;
						}
						
						return false;
					}
				});
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 如果父Activity中 有onDestroy法法，应该调用此方法
	 */
	public void onDestroy() {
		// Pending show and hide messages are removed before the ad is torn down, so a queued
		// message cannot change visibility after destruction.
		if (mAdView != null) {
			if (mHandler != null) {
				mHandler.removeMessages(MESSAGE_HIDE);
				mHandler.removeMessages(MESSAGE_SHOW);
			}
			mAdView.onDestroy(mContext, this);
		}
	}
	
	/**
	 * 如果父Activity中 有ondPause法法，应该调用此方法
	 */
	public void onPause() {
		if(mAdView!=null){
			mAdView.onPause(mContext,this);
		}
	}
	
	/**
	 * 如果父Activity中 有ondResume法法，应该调用此方法
	 */
	public void onResume() {
		if(mAdView!=null){
			mAdView.onResume(mContext,this);	
		}
	}
}

/*
 * A dialog that offers to switch on Wi-Fi or mobile data, logging an analytics event when it is
 * constructed and on each button. The Wi-Fi toggle enables Wi-Fi directly. The mobile toggle calls
 * setMobileDataEnabled by reflection, and on failure opens system Settings and sets
 * mActionSetting. Each success path posts message 1, which the handler turns into a toast and
 * dismissal. When the dialog regains focus after Settings, onWindowFocusChanged checks mobile
 * state and either schedules dismissal or resets the toggle images.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;

/**
 * 网络管理的Dialog
 */
public class NetWordDialog extends Dialog{
	public Activity context;
	public MMCPayController.OnOrderResult onOrderResult;
	public AnimationDrawable animWifiDrawable,animGprsDrawable;
	public ImageView mIvWifi,mIvGprs,mIvWifiAnim,mIvGprsAnim;
	public View.OnClickListener onClickListener;
	public int status;
	/**
	 * Created at construction without a Looper argument, so it runs on the constructing thread;
	 * only message code 1 triggers the toast and dismissal.
	 */
	public Handler handler=new Handler(){	//收到消息后提示网络已打开并关闭对话框

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				Toast.makeText(context, R.string.oms_mmc_netword_open_text, Toast.LENGTH_SHORT).show();
				dismiss();
				}
			super.handleMessage(msg);
		}
		
	};
	/**
	 * 是否从网络设置里过来操作的
	 */
	public boolean mActionSetting = false;
	
	public NetWordDialog(Activity context,int theme) {
		super(context, theme);
		this.context=context;
		// Counted once per construction, not once per show.
		MobclickAgent.onEvent(context, "no_ internet_pop-up_number");
		
	}
	
	/**
	 * 判断移动网络是否开启
	 * @param context
	 * @return
	 */
	public static boolean isMoblieActive(Context context)
	{
		ConnectivityManager manage = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Devices without a mobile radio return null here, which counts as inactive.
		NetworkInfo mobileInfo = manage.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo == null)
			return false;
		NetworkInfo.State mobile = mobileInfo.getState();
		// Only CONNECTED counts, so CONNECTING or SUSPENDED also return false.
		if (NetworkInfo.State.CONNECTED == mobile)					//注意NetworkInfo.State是连接状态，NetworkInfo是网络类型
			return true;											//TYPE_MOBILE=移动网络，TYPE_WIFI=wifi网络
		return false;
	}
	
	/** 
     * 移动网络开关，失败时跳转到系统设置
     *  
     * @param context 
     * @param enabledConnection 是否开启连接 
     */  
    private void toggleMobileData(Context context, boolean enabledConnection) {  
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
      try {  
        // Any failure of the reflective call, such as a missing method or a security exception,
        // lands in the catch, which falls back to system Settings.
        connectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE).invoke(connectivityManager, enabledConnection);  
        
        // Dismissal is scheduled 6000 ms later without checking that mobile data actually came up.
        handler.sendEmptyMessageDelayed(1, 6000);
        startGprsAnim();
      } catch (Exception e) {
    	  Toast.makeText(context, R.string.oms_mmc_netword_hand_open_text, Toast.LENGTH_SHORT).show();
		// Opening Settings pauses this dialog; mActionSetting marks that the next focus gain
		// should re-check the mobile state.
		context.startActivity(new Intent(Settings.ACTION_SETTINGS));
		mActionSetting = true;
        e.printStackTrace();
      }  
    }  
    /**
     * 开始播放GPRS网卡的动画效果
     */
    public void startGprsAnim(){
    	// Uses fields set in onCreate, so it must not run before the dialog is created.
    	mIvGprs.setImageDrawable(context.getResources().getDrawable(
    			R.drawable.oms_mmc_network_toggle_pre));
    	animGprsDrawable.start();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm=context.getWindowManager();
		DisplayMetrics dm=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);		
		// The dialog is 80% of the screen width, for example 864px on a 1080px-wide display.
		int width=(int)(dm.widthPixels*0.8);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.oms_mmc_network_dialog, null);//根据布局文件创建一个view(布局)
		mIvWifi=(ImageView)view.findViewById(R.id.oms_mmc_toggle_wifi);//获取打开wi-iFi开关组件
		mIvWifiAnim=(ImageView)view.findViewById(R.id.iv_network_wifi_anim);//获取打开wi-iFi图片动画
		mIvGprs=(ImageView)view.findViewById(R.id.oms_mmc_toggle_gprs);//获取打开Gprs开关组件
		mIvGprsAnim=(ImageView)view.findViewById(R.id.iv_network_gprs_anim);//获取Gprs图片动画
		// The cast requires the anim ImageViews' drawables to be AnimationDrawables; both are
		// stopped so nothing plays until a toggle is tapped.
		animWifiDrawable=(AnimationDrawable)mIvWifiAnim.getDrawable();
		animWifiDrawable.stop();
		animGprsDrawable=(AnimationDrawable)mIvGprsAnim.getDrawable();
		animGprsDrawable.stop();
		mIvWifi.setOnClickListener(new View.OnClickListener() {	//点击开关时图片设置
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(context, "click_WiFi_switch_number");
				Toast.makeText(context, R.string.oms_mmc_netword_opening_text,  Toast.LENGTH_SHORT).show();
				mIvWifi.setImageDrawable(context.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));				 
		        WifiManager wifimanager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			    wifimanager.setWifiEnabled(true);
			    animWifiDrawable.start();
			    // As with mobile data, the dialog closes after 6000 ms whether or not Wi-Fi
			    // actually connected.
			    handler.sendEmptyMessageDelayed(1, 6000);//延时六秒后提示并关闭对话框
			}
		});
		mIvGprs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(context, "click_network_switch_number");
   
				Toast.makeText(context, R.string.oms_mmc_netword_opening_text,  Toast.LENGTH_SHORT).show();
				toggleMobileData(context,true);
			}
		});
		TextView closeTv= (TextView)view.findViewById(R.id.tvclose);
		closeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "close_network_button");
   
					dismiss();
			}
		});
		
		this.setContentView(view,layoutParams);
	}
	
	/**
	 * 设置，下单的结果
	 * @param onOrderResult
	 */
	public void setOnOrderResult(MMCPayController.OnOrderResult onOrderResult) {
		this.onOrderResult = onOrderResult;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Focus returns after the user leaves Settings, but also after any other focus loss once
		// the flag is set.
		if (hasFocus && mActionSetting) {
			if (isMoblieActive(getContext())) {
				mIvGprs.setImageDrawable(context.getResources().getDrawable(
						R.drawable.oms_mmc_network_toggle_pre));
				mIvGprsAnim.setImageDrawable(context.getResources().getDrawable(
						R.drawable.oms_mmc_network_gprs_icon6));
				// A shorter 1500 ms delay is used because the connection is already confirmed.
				handler.sendEmptyMessageDelayed(1, 1500);
			} else {
				mIvGprs.setImageDrawable(context.getResources().getDrawable(
						R.drawable.oms_mmc_network_toggle));
				mIvGprsAnim.setImageDrawable(context.getResources().getDrawable(
						R.drawable.oms_mmc_network_gprs_anim));
				// The new resource supplies a fresh AnimationDrawable, so the field is re-read;
				// otherwise startGprsAnim would start the old, no longer displayed animation.
				animGprsDrawable=(AnimationDrawable)mIvGprsAnim.getDrawable();
				animGprsDrawable.stop();
			}
		}
	}
}

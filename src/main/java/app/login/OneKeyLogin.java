/*
 * Configures and opens the SDK's one-key phone-number login page. login() fills in a default for
 * any appearance field still unset, adds an extra "other login" text view, and applies the theme
 * to OneKeyLoginManager. It then opens the page with two listeners. Failures to open reach the
 * ErrorCallback through AuthActivityListener. Login results go through LoginListener and
 * ResultNotifier to resultCallback on the main thread. Appearance fields are read only during
 * login(), so they must be set before calling it, while resultCallback is read when a result
 * arrives.
 */
package app.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.shanyan.R;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import app.support.AnalyticsHelper;
import app.util2.CommonUtils;

public class OneKeyLogin {
    public Drawable appIcon;
    public Drawable closeIcon;
    public Drawable loginButtonBackground;

    public int backgroundColor = 0;
    public int primaryTextColor = 0;
    public int otherLoginTextColor = 0;

    /**
     * Passed to the SDK together with the "other login" custom view.
     */
    public ShanYanCustomInterface pageListener;
    /**
     * Read when each result is delivered, not when login() runs, so it may be set or replaced
     * after the page is opened; if it is null, results are dropped.
     */
    public ResultCallback resultCallback;

    public static class InstanceHolder {
        /**
         * The shared instance is built with a null config, which the constructor ignores.
         */
        public static final OneKeyLogin instance = new OneKeyLogin(null);
    }

    public OneKeyLogin( LoginConfig config) {
    }

    /**
     * 配置一键登录授权界面并注册回调
     *
     * @param activity Activity对象
     * @param errorCallback 错误回调
     */
    public void login(Activity activity, ErrorCallback errorCallback) {
        // Each unset drawable gets a default, and each field is written back, so later calls reuse
        // the same defaults.
        if(this.closeIcon == null){
            this.closeIcon = activity.getResources().getDrawable(R.drawable.shanyan_close);
        }
        if (loginButtonBackground == null) {
            this.loginButtonBackground = activity.getResources().getDrawable(R.drawable.shanyan_login_btn_bg);
        }
        if (appIcon == null) {
            this.appIcon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        }
        // For colours, 0 means unset, so any colour field still holding 0 is replaced by its
        // default here.
        if (backgroundColor == 0) {
            this.backgroundColor = Color.parseColor("#000000");
        }
        if (primaryTextColor == 0) {
            this.primaryTextColor = Color.parseColor("#FFFFFF");
        }if (otherLoginTextColor == 0) {
            this.otherLoginTextColor = Color.parseColor("#000000");
        }

        String appName = CommonUtils.getAppName(activity);
        // TextUtils.isEmpty also catches null, which string concatenation would otherwise turn
        // into the text "null" in the privacy sentence.
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }

        // 创建弹窗底部的一个控件示例
        TextView mToSms = new TextView(activity);
        mToSms.setText("其他方式登录");
        mToSms.setTextColor(otherLoginTextColor);
        mToSms.setPadding(0, 30, 0, 30);
        mToSms.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 400 dp to pixels and rounds to the nearest pixel: at density 2.0 this gives
        // 800.5, which becomes 800 px of top margin.
        int mLeftOffset = (int) (activity.getResources().getDisplayMetrics().density * 400 + 0.5f);
        layoutParams.setMargins(0, mLeftOffset, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mToSms.setLayoutParams(layoutParams);

        // 授权界面配置
        ShanYanUIConfig.Builder configBuilder = new ShanYanUIConfig.Builder();
        configBuilder.setNavColor(Color.parseColor("#ffffff"));
        configBuilder.setNavText("");
        configBuilder.setNavTextColor(Color.parseColor("#000000"));
        configBuilder.setNavReturnImgPath(closeIcon);
        configBuilder.setNavReturnImgHidden(false);
        configBuilder.setAuthBGImgPath(null);
        configBuilder.setNavReturnBtnOffsetX(10);
        configBuilder.setLogoImgPath(appIcon);
        configBuilder.setLogoWidth(90);
        configBuilder.setLogoHeight(90);
        configBuilder.setLogoOffsetY(70);
        configBuilder.setLogoHidden(false);
        // The phone number is drawn in backgroundColor, so its default is black.
        configBuilder.setNumberColor(backgroundColor);
        configBuilder.setNumFieldOffsetY(200);
        configBuilder.setNumberSize(20);
        configBuilder.setLogBtnText("    本机号码一键登录    ");
        configBuilder.setLogBtnTextColor(primaryTextColor);
        configBuilder.setLogBtnImgPath(loginButtonBackground);
        configBuilder.setLogBtnOffsetY(330);
        configBuilder.setLogBtnTextSize(18);
        configBuilder.setLogBtnHeight(45);
        // 添加"其他方式登录"自定义控件
        configBuilder.addCustomView(mToSms, false, false, pageListener);
        int privacyTextColor = Color.parseColor("#000000");
        int privacyLinkColor = Color.parseColor("#4876FF");
        configBuilder.setAppPrivacyColor(privacyTextColor, privacyLinkColor);
        configBuilder.setPrivacyOffsetBottomY(30);
        configBuilder.setPrivacyState(false);
        String privacyText = "并授权 " + appName + " 获取本机号码";
        configBuilder.setPrivacyText("同意", "和", "、", "、", privacyText);
        configBuilder.setSloganTextColor(Color.parseColor("#000000"));
        configBuilder.setSloganOffsetY(245);
        configBuilder.setSloganHidden(true);
        // The theme has to be installed before openLoginAuth so that the page opens with it.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(configBuilder.build());

        // 注册回调监听; before the SDK is initialised the open listener gets 1014 (未初始化)
        LoginListener loginListener = new LoginListener(this);
        AuthActivityListener authActivityListener = new AuthActivityListener(this, errorCallback, activity);
        // Errors and results are split: the open listener reports only non-1000 codes to
        // errorCallback, while every login status goes to loginListener.
        OneKeyLoginManager.getInstance().openLoginAuth(false, authActivityListener, loginListener);

        AnalyticsHelper.logEvent(activity, "shanyan_request");
    }

    public interface ResultCallback  {
        void onResult(int code, String phoneNumber);
    }

    public interface ErrorCallback  {
        void onError(String error);
    }
}

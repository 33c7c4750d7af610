package app.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import oms.mmc.shanyan.R;

import app.login.ui.l;
import x.g.a.i.j;

import app.support.AnalyticsHelper;
import app.util2.CommonUtils;

/**
 * Configures the one-key login auth page and registers its listeners. Styling fields left unset
 * get defaults inside login.
 */
public class OneKeyLogin {
    public Drawable appIcon;
    public Drawable closeIcon;
    public Drawable loginButtonBackground;

    /**
     * Zero means unset, and login replaces it with a default. So fully transparent black (0) can
     * never be kept as a chosen color.
     */
    public int backgroundColor = 0;
    public int primaryTextColor = 0;
    public int otherLoginTextColor = 0;

    public x.g.a.f.e pageListener;
    public ResultCallback resultCallback;

    /**
     * The holder class delays creating the shared instance until it is first used. The instance is
     * built with a null config.
     */
    public static class InstanceHolder {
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
        x.g.a.a sdkInstance = x.g.a.a.a();

        // Defaults are written back into the fields, so later calls keep them instead of reloading
        // them from the Activity.
        if(this.closeIcon == null){
            this.closeIcon = activity.getResources().getDrawable(R.drawable.shanyan_close);
        }
        if (loginButtonBackground == null) {
            this.loginButtonBackground = activity.getResources().getDrawable(R.drawable.shanyan_login_btn_bg);
        }
        if (appIcon == null) {
            this.appIcon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        }
        if (backgroundColor == 0) {
            this.backgroundColor = Color.parseColor("#000000");
        }
        if (primaryTextColor == 0) {
            this.primaryTextColor = Color.parseColor("#FFFFFF");
        }if (otherLoginTextColor == 0) {
            this.otherLoginTextColor = Color.parseColor("#000000");
        }

        String appName = CommonUtils.getAppName(activity);
        // Null becomes empty so the privacy text below never contains "null".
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
        // Converts 400dp to pixels, rounded, for use as the top margin. At density 2.0 this is 800
        // + 0.5, truncated to 800 px.
        int mLeftOffset = (int) (activity.getResources().getDisplayMetrics().density * 400 + 0.5f);
        layoutParams.setMargins(0, mLeftOffset, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mToSms.setLayoutParams(layoutParams);

        // 授权界面配置
        x.g.a.g.c.a configBuilder = new x.g.a.g.c.a();
        configBuilder.h = Color.parseColor("#ffffff");
        configBuilder.i = "";
        configBuilder.j = Color.parseColor("#000000");
        configBuilder.p = closeIcon;
        configBuilder.n = false;
        configBuilder.a = null;
        configBuilder.q = 10;
        configBuilder.B = appIcon;
        configBuilder.y = 90;
        configBuilder.z = 90;
        configBuilder.v = 70;
        configBuilder.A = false;
        configBuilder.E = backgroundColor;
        configBuilder.G = 200;
        configBuilder.J = 20;
        configBuilder.a0 = "    本机号码一键登录    ";
        configBuilder.f0 = primaryTextColor;
        configBuilder.g0 = loginButtonBackground;
        configBuilder.c0 = 330;
        configBuilder.Z = 18;
        configBuilder.i0 = 45;
        // 添加"其他方式登录"自定义控件
        if (configBuilder.w1 == null) {
            configBuilder.w1 = new ArrayList<>();
        }
        j customView = new j();
        customView.a = false;
        customView.b = false;
        customView.c = mToSms;
        customView.d = pageListener;
        configBuilder.w1.add(customView);
        int privacyTextColor = Color.parseColor("#000000");
        int privacyLinkColor = Color.parseColor("#4876FF");
        configBuilder.J0 = privacyTextColor;
        configBuilder.K0 = privacyLinkColor;
        configBuilder.s0 = 30;
        configBuilder.q0 = false;
        // With appName "Foo" this reads "并授权 Foo 获取本机号码".
        String privacyText = "并授权 " + appName + " 获取本机号码";
        configBuilder.x0 = "同意";
        configBuilder.y0 = "和";
        configBuilder.z0 = "、";
        configBuilder.A0 = "、";
        configBuilder.B0 = privacyText;
        configBuilder.O = Color.parseColor("#000000");
        configBuilder.L = 245;
        configBuilder.R = true;
        new x.g.a.g.c(configBuilder, null);

        // 注册回调监听
        LoginListener loginListener = new LoginListener(this);
        x.g.a.c.c listenerHolder = x.g.a.c.c.a();
        listenerHolder.a = loginListener;
        x.g.a.d.n = new x.g.a.c.b(listenerHolder);

        AuthActivityListener authActivityListener = new AuthActivityListener(this, errorCallback, activity);
        x.g.a.c.c.a().b = authActivityListener;

        // 未初始化时回调1014错误
        if (x.g.a.h.c.d(null)) {
            l.a();
            x.g.a.c.c holder = x.g.a.c.c.a();
            String errorMessage = x.g.a.h.b.b(1014, "未初始化", "未初始化");
            String time = "" + System.currentTimeMillis();
            x.g.a.h.b.f();
            x.g.a.d.t.set(false);
            if (holder.b != null) {
                x.g.a.h.c.c(new x.g.a.c.a(holder, 1014, errorMessage));
                x.g.a.g.j.a()
                        .b(1014, "Unknown_Operator", 3, "1", "0", errorMessage, time, 0L, 0L, "1014", "未初始化",
                        true, true);
            }
        }

        // Logged on every call, including when error 1014 was reported.
        AnalyticsHelper.logEvent(activity, "shanyan_request");
    }

    /**
     * Receives the code and message passed through ResultNotifier.
     */
    public interface ResultCallback  {
        void onResult(int code, String phoneNumber);
    }

    public interface ErrorCallback  {
        void onError(String error);
    }
}

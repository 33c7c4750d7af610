/*
 * Hosts a WebPayFragment that loads a URL passed in through WebIntentParams. start and
 * startWithParams put the params in an Intent extra under a fixed key. onCreate reads them back
 * and finishes early if the intent, params or URL is missing. Otherwise it keeps the title and
 * payVersion, hides the back and close buttons, and adds the fragment unless it is restoring. Back
 * presses and activity results go to the fragment while hasWebFragment holds. getPayActivityClass
 * picks the payment screen from payVersion.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvavan.pay.PayActivity;

import sdk.core.web.view.PayBaseActivity;
import app.webpay.view.WebPayFragment;
import common.util.log.LogUtil;

import sdk.core.web.callback.PayWebCallback;
import app.util2.CommonUtils;

import oms.mmc.R;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

import sdk.core.web.PayActivityProvider;

public class WebBrowserActivity extends PayBaseActivity implements PayActivityProvider {
    /**
     * The tag is MMCPayActivity's simple name, so log lines from this activity carry that name.
     */
    public static final String TAG = MMCPayActivity.class.getSimpleName();

    public WebPayFragment webFragment;
    public String title;
    public int payVersion;

    public static void start(Context context, String url, String appSpell, String title) {
        WebIntentParams params = new WebIntentParams();
        params.mUrl = url;
        params.mTitle = title;
        params.mAppSpell = appSpell;

        startWithParams(context, params);
    }

    public static void startWithParams(Context context, WebIntentParams params) {
        // A null or empty URL launches nothing and gives no error.
        if (TextUtils.isEmpty(params.mUrl)) {
            return;
        }

        Intent intent = new Intent(context, WebBrowserActivity.class);
        // Starting an activity from a non-Activity context needs NEW_TASK; an Activity context
        // keeps the new screen in its own task.
        if ((context instanceof Activity)) {
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("com_velviria_web_intent_params", params);

        // If the launch throws, for example because the activity is not declared in the manifest,
        // the error is logged and the URL opens in the system browser instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.info("是否忘记在manifest里声明 <activity name=\"" + WebBrowserActivity.class.getName() + "\" />", e);
            CommonUtils.openUrlInBrowser(context, params.mUrl);
        }
    }

    @Override
    public Class<?> getPayActivityClass() {
        // payVersion 1 always selects MMCPayActivity; any other value tries PayActivity and
        // returns null when that class cannot be loaded.
        if (payVersion != 1) {
            // 支付模块可能未集成,先按类名检查
            Class activityClass = null;

            try {
                Class.forName("com.talvavan.pay.PayActivity");
                activityClass = PayActivity.class;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            return activityClass;
        } else {
            return MMCPayActivity.class;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取传递过来的 Intent
        Intent intent = getIntent();
        // Each failed check finishes and returns before setContentView, so no layout or fragment
        // is created.
        if (intent == null) {
            //Intent必须不能为空
            LogUtil.error(TAG, "intent 必须不能为空");
            finish();
            return;
        }

        //获取传递过来的 Params
        WebIntentParams params = intent.getParcelableExtra("com_velviria_web_intent_params");
        if (params == null) {
            //WebIntentParams 必须不能为空
            LogUtil.error(TAG, "WebIntentParams 必须不能为空");
            finish();
            return;
        }

        if (TextUtils.isEmpty(params.mUrl)) {
            //Url不能为空
            LogUtil.error(TAG, "Url不能为空");
            finish();
            return;
        }

        //获取Title & 支付版本支持
        title = params.mTitle;
        payVersion = params.payVersion;

        //设置Content View
        setContentView(R.layout.com_velviria_frame_layout);
        //隐藏顶栏按钮
        topBarHelper.backVisible = false;
        // Both the flag and the view are set for each button.
        topBarHelper.setViewVisible(topBarHelper.backView, false);
        topBarHelper.closeVisible = false;
        topBarHelper.setViewVisible(topBarHelper.closeView, false);
        //加载Fragment
        // A recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            loadFragment(params);
        } else {
            // After recreation the fragment manager has already restored the fragment, so only the
            // reference is recovered, from the same container id that loadFragment uses.
            webFragment = (WebPayFragment) getSupportFragmentManager().findFragmentById(R.id.com_velviria_frame_container);
        }
    }

    /**
     * 配置 toolbar 样式
     */
    @Override
    public void initTopBar(MMCTopBarView view) {
        // -1 is the "no extra" default and leaves the base class's top bar layout in place.
        int layout = getIntent().getIntExtra("topbarview_layout", -1);
        if (layout != -1) {
            view.setLayout(layout);
        }
    }

    /**
     * 配置Close Button
     * @param button Close Button 对象
     */
    @Override
    public void initCloseButton(Button button) {
        //关闭按钮点击逻辑
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 配置Refresh Button
     * @param button Refresh Button 对象
     */
    @Override
    public void initRefreshButton(Button button) {
        //配置刷新按钮
        button.setText(R.string.oms_mmc_web_refresh_text);
        //刷新点击逻辑
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload needs both a fragment and its WebView; until then a tap does nothing.
                if (hasWebFragment() && webFragment.webView != null) {
                    webFragment.webView.reload();
                }
            }
        });
        //隐藏 刷新按钮
        button.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment only when hasWebFragment holds; the base implementation is
        // not called here.
        if(hasWebFragment()) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if(hasWebFragment()) {
            // A true return from the fragment consumes the press and keeps the activity open;
            // otherwise the default back handling runs.
            if(webFragment.onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void initTitle(TextView textView) {
        //如果标题不为空
        if(!TextUtils.isEmpty(title)) {
            //设置标题
            textView.setText(title);
        }
    }

    public void loadFragment(WebIntentParams params) {
        //加载Fragment
        webFragment = WebPayFragment.newInstance(params);
        addFragment(R.id.com_velviria_frame_container, webFragment);
    }

    public boolean hasWebFragment() {
        // False when no fragment has been loaded or restored yet, or when it does not implement
        // PayWebCallback.
        return webFragment != null && webFragment instanceof PayWebCallback;
    }

}

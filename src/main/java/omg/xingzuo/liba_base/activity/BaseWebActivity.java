/*
 * Web screen that shows a ZhanPuWebFragment in place of the default page. It passes along the
 * WebIntentParams and a "key" string, which start() puts in the launching intent. onCreate tints
 * the status bar and disables webHelper after the base setup, and loadFragment reads the key back
 * from the intent.
 */
package omg.xingzuo.liba_base.activity;

import android.content.Context;
import app.util2.CommonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.util.log.LogUtil;

import app.webview.ZhanPuWebFragment;

import omg.xingzuo.liba_base.R;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

import kotlin.jvm.internal.Intrinsics;

public final class BaseWebActivity extends WebBrowserActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.applyStatusBarTint(this, getResources().getColor(R.color.base_color_1F0E32));

        webHelper.setEnabled(false);
    }

    @Override
    public void loadFragment(@Nullable WebIntentParams it) {
        // Null if the activity was launched without a "key" extra.
        String key = getIntent().getStringExtra("key");

        ZhanPuWebFragment fragment = new ZhanPuWebFragment();

        Bundle bundle = new Bundle();
        // Uses the same extra name that start() uses for the params.
        bundle.putParcelable("com_velviria_web_intent_params", it);

        fragment.setArguments(bundle);

        // Added to the bundle after setArguments has already been called with it.
        bundle.putString("key", key);

        // Stored in the inherited webFragment field before the fragment is added to the container.
        webFragment = fragment;

        addFragment(R.id.com_velviria_frame_container, fragment);
    }

    public static void start(
        @NonNull Context context,
        @NonNull WebIntentParams params,
        @NonNull String key
    ) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(key, "key");

        // A null or empty URL launches nothing and opens no browser.
        if (!TextUtils.isEmpty(params.mUrl)) {
            Intent intent = new Intent(context, BaseWebActivity.class);
            intent.putExtra("com_velviria_web_intent_params", params);
            intent.putExtra("key", key);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.info("是否忘记在manifest里声明 <activity name=\"oms.mmc.app.WebBrowserActivity\" />", e);
                CommonUtils.openUrlInBrowser(context, params.mUrl);
            }
        }
    }
}

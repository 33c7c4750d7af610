/*
 * A clickable text span for one privacy-protocol link. Tapping it reports the click through the
 * shared protocol callback, then opens the SDK's protocol screen with this span's URL and a title.
 * The constructor fixes the URL, color and fallback title. updateDrawState styles the text from
 * the shared config each time it is drawn, while onClick reads the config's protocol names only at
 * click time.
 */
package app.login.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

import app.login.sdk.SdkHolder;
import app.login.sdk.callback.ReportCallback;
import app.login.sdk.listener.SdkSettings;
import app.support2.AppHelpers;

//clickspan实现隐私协议
public final class ProtocolLinkSpanOne extends ClickableSpan {
    public final PrivacyConfig config;
    public final Context context;
    public final String url;
    public final int textColor;
    public final String appId;
    public final String fallbackTitle;
    public ProtocolLinkSpanOne(String fallbackTitle, String appId, PrivacyConfig config, Context context, String url, int color) {
        this.fallbackTitle = fallbackTitle;
        this.appId = appId;
        this.config = config;
        this.context = context;
        this.url = url;
        this.textColor = color;
    }
    @Override
    public void onClick(View widget) {
        try {
            SdkSettings settings = SdkHolder.settings;
            // The report carries the fixed code pair 1, 2 plus "fallbackTitle|appId", so "Terms"
            // and "abc" send "Terms|abc". Nothing is reported when no callback is registered.
            if (SdkHolder.protocolCallback != null) {
                ((ReportCallback) SdkHolder.protocolCallback).report(1, 2, fallbackTitle + "|" + appId);
            }
            // Index 1 of protocolNames belongs to this span. With fewer than two names, or a null
            // array, the fallback title is shown instead.
            String title = (config.protocolNames != null && config.protocolNames.length > 1)
                    ? config.protocolNames[1] : fallbackTitle;
            Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // NEW_TASK is required because context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure while reporting or launching is logged and swallowed, so the click then
            // does nothing visible.
            AppHelpers.logException(e, AppHelpers.printErrorBuilder(e, "clickableSpan3--Exception_e="), "ExceptionShanYanTask");
        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // A null config falls through to no underline.
            if (config != null && config.underlineText) {
                ds.setUnderlineText(true);
            } else {
                ds.setUnderlineText(false);
            }
            ds.setColor(textColor);
            // 去除点击阴影
            ds.clearShadowLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

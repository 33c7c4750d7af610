// Stand-in for the TikTok open SDK's factory (com.bytedance.sdk.open, not served): no TikTok app is
// installed, so a share comes back at once as cancelled (errorCode -2), through the app's own
// entry activity <package>.tiktokapi.TikTokEntryActivity, whose handleIntent hands it to the handler.
package com.bytedance.sdk.open.aweme;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.share.Share;

public class TikTokOpenApiFactory {
    private static final String ERROR_CODE = "tiktok_error_code";

    public static TiktokOpenApi create(final Activity activity, int target) {
        return new TiktokOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERROR_CODE)) {
                    return false;
                }
                Share.Response response = new Share.Response();
                response.errorCode = intent.getIntExtra(ERROR_CODE, -1);
                handler.onResp(response);
                return true;
            }

            @Override
            public boolean share(Share.Request request) {
                activity.startActivity(new Intent().setClassName(activity, activity.getPackageName()
                        + ".tiktokapi.TikTokEntryActivity").putExtra(ERROR_CODE, -2));
                return true;
            }
        };
    }
}

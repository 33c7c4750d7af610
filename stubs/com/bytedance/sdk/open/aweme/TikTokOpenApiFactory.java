// Stand-in for the TikTok open SDK's factory (com.bytedance.sdk.open, not served): the API it
// makes behaves as if no TikTok app is installed; share and handleIntent return false and call
// nothing back.
package com.bytedance.sdk.open.aweme;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.share.Share;

public class TikTokOpenApiFactory {
    public static TiktokOpenApi create(Activity activity, int target) {
        return new TiktokOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
                return false;
            }

            @Override
            public boolean share(Share.Request request) {
                return false;
            }
        };
    }
}

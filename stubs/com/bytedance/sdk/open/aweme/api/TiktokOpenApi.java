// Stand-in for the TikTok open SDK's API (com.bytedance.sdk.open, not served): no TikTok app is
// installed here, so a share answers cancelled (see TikTokOpenApiFactory).
package com.bytedance.sdk.open.aweme.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.share.Share;

public interface TiktokOpenApi {
    boolean handleIntent(Intent intent, TikTokApiEventHandler handler);

    boolean share(Share.Request request);
}

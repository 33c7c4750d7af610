// Stand-in for the TikTok open SDK's media content (com.bytedance.sdk.open, not served).
package com.bytedance.sdk.open.aweme.base;

public class TikTokMediaContent {
    public TikTokVideoObject mMediaObject;
}

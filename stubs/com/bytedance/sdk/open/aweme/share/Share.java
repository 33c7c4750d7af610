// Stand-in for the TikTok open SDK's share request/response (com.bytedance.sdk.open, not served).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.TikTokMediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Share {
    public static class Request {
        public TikTokMediaContent mMediaContent;
        public String mHashTag;
    }

    public static class Response extends BaseResp {
        /** A share's answer is of type 4. */
        @Override
        public int getType() {
            return 4;
        }
    }
}

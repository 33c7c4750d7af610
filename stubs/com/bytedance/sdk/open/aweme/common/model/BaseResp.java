// Stand-in for the TikTok open SDK's response base (com.bytedance.sdk.open, not served).
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
    public int errorCode;

    public int getType() {
        return 0;
    }
}

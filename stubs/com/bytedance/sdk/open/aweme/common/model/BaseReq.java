// Stand-in for the TikTok open SDK's request base (com.bytedance.sdk.open, not served).
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
}

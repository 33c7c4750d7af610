// Stand-in for the TikTok open SDK's video object (com.bytedance.sdk.open, not served).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class TikTokVideoObject {
    public ArrayList<String> mVideoPaths;
}

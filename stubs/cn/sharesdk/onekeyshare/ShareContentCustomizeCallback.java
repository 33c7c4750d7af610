// Stand-in for OnekeyShare's content callback (cn.sharesdk, not served). The stand-in never
// shares, so it never calls this.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

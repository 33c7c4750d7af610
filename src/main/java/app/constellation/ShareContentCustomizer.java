/*
 * Prepares a OnekeyShare request just before it is sent: every platform gets share type 2, and the
 * image path is attached only when TextUtils.isEmpty finds it non-null and non-empty.
 */
package app.constellation;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public final class ShareContentCustomizer implements ShareContentCustomizeCallback {
    public final String imagePath;

    public ShareContentCustomizer(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override // cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
    public final void onShare(Platform platform, Platform.ShareParams shareParams) {
        shareParams.setShareType(2);
        if (!TextUtils.isEmpty(this.imagePath)) {
            shareParams.setImagePath(this.imagePath);
        }
    }
}

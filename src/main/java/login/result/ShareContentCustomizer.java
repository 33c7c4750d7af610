/*
 * Fills the ShareSDK share parameters just before a share is sent, choosing between an image-only
 * share and a full share with title, text and link.
 */
package login.result;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享回调
 */
public final class ShareContentCustomizer implements ShareContentCustomizeCallback {

    public final String title;
    public final String text;
    public final String url;
    public final String imageUrl;
    public final Bitmap imageData;
    public ShareContentCustomizer(String title, String text, String url, String imageUrl, Bitmap imageData) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        this.imageData = imageData;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        int shareType = 4;
        // Type 2 is chosen only when title, text and url are all empty and an image URL or bitmap
        // exists. For example, only imageData set gives 2, while adding a title gives 4 and copies
        // all the text fields.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text) && TextUtils.isEmpty(url) && (!TextUtils.isEmpty(imageUrl) || this.imageData != null)) {
            shareType = 2;
        } else {
            shareParams.setTitle(title);
            shareParams.setText(text);
            shareParams.setUrl(url);
            shareParams.setTitleUrl(url);
        }
        shareParams.setShareType(shareType);
        // Images are attached in both modes, so a full share with a link can also carry a picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        if (this.imageData != null) {
            shareParams.setImageData(this.imageData);
        }
    }
}

/*
 * Builds share actions for two WeChat targets selected by an int code and reports results through
 * ShareCallback. shareToPlatform$default opens a OnekeyShare dialog with an image customizer and a
 * ShareListener. shareApp shares a web page through CollectionUtils.shareWebPage, filling in
 * defaults for a missing link, title or text. Both map the platform code through platformName,
 * where an unknown code gives an empty name.
 */
package app.constellation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;
import app.account.common.lib.util.CollectionUtils;

import omg.xingzuo.liba_core.R;

/**
 * Description: 分享辅助类
 */
public final class ShareHelper { 

    public static final ShareHelper instance;

    static {
        instance = new ShareHelper();
    }

    public interface ShareCallback {
     
        void onShareResult(String platform, int result, String message);
    }

    /**
     * Bit 8 of mask replaces the callback with null; the other arguments are used as passed. An
     * empty platform name leaves the platform unset on the share.
     */
    public static void shareToPlatform$default(ShareHelper shareHelper,
       Context context, int platform, String imagePath, ShareCallback shareCallback, int mask) {
        if ((mask & 8) != 0) {
            shareCallback = null;
        }
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizer(imagePath));
        String platformName = shareHelper.platformName(platform);
        if (!TextUtils.isEmpty(platformName)) {
            onekeyShare.setPlatform(platformName);
        }
        onekeyShare.setCallback(new ShareListener(context, shareCallback, platformName));
        onekeyShare.show(MobSDK.getContext());
    }

    /**
     * A null or empty url, title or content falls back to ApiConfig.STAR_PICK_URL, the app name or
     * the constellation_share_sign string. Example: shareApp(ctx, 2, "", cb, "Hi", null) shares
     * STAR_PICK_URL to WechatMoments.NAME titled "Hi" with the sign text. The icon comes from
     * loadIcon and may be null.
     */
    public final void shareApp(Context context, int platform, String url, ShareCallback callback, String title, String content) {
        String link = !(url == null || url.length() == 0) 
            ? url : ApiConfig.STAR_PICK_URL;
       
        boolean noTitle = title == null || title.length() == 0;
        String shareTitle = noTitle ? CommonUtils.getAppString(R.string.app_name) : title;
        boolean addStr = content == null || content.length() == 0;
        int additionResId = addStr ? R.string.constellation_share_sign : 0;
        String sugguest = addStr ? CommonUtils.getAppString(additionResId) : content;
        CollectionUtils.shareWebPage(
            platformName(platform), 
            shareTitle, 
            sugguest, 
            link, 
            null, loadIcon(R.drawable.xz_login_icon),
            new ShareListenerAdapter(context, callback)
        );
    }

    /**
     * Each mask bit nulls one argument: 4 url, 8 callback, 16 title, 32 content. For example, mask
     * 40 drops the callback and the content.
     */
    public static void shareApp$default(ShareHelper shareHelper, Context context, int platform, String url, ShareCallback shareCallback, String title, String content, int mask) {
        if ((mask & 4) != 0) {
            url = null;
        }
        if ((mask & 8) != 0) {
            shareCallback = null;
        }
        if ((mask & 16) != 0) {
            title = null;
        }
        if ((mask & 32) != 0) {
            content = null;
        }
        shareHelper.shareApp(context, platform, url, shareCallback, title, content);
    }

    /**
     * Returns null instead of throwing when decoding raises an exception.
     */
    public final Bitmap loadIcon(int resId) {
        try {
            return BitmapFactory.decodeResource(ConstellationApp.getInstance().getResources(), resId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String platformName(int platform) {
        if (platform == 1) {
            return Wechat.NAME;
        } else if (platform != 2) {
            return "";
        } else {
            return WechatMoments.NAME;
        }
    }
}

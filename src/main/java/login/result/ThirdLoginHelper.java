/*
 * Runs a ShareSDK user authorization for a third-party platform and turns the result into a
 * ThirdUserInFo for a ThirdLoginListener. login clears any existing authorization, registers this
 * object as the action listener and requests the user profile; ShareSDK then calls onComplete,
 * onCancel or onError. Success passes the parsed profile, while cancel and error pass null after
 * showing a message when a context is set. context and listener are shared fields that each call
 * overwrites, so one helper serves one login at a time.
 */
package login.result;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import java.util.HashMap;

import app.user.login.core.message.MessageHelper;

/**
 *
 * 第三方登录相关操作类
 */
public class ThirdLoginHelper implements PlatformActionListener {

    public interface ThirdLoginListener {
        void onResult(ThirdUserInFo thirdUserInFo);
    }

    public Context context;

    public ThirdLoginListener listener;

    /**
     * Profile fields are read from the platform's stored data after authorization; hashMap is the
     * map passed to onComplete and is used here only for unionid.
     */
    public final ThirdUserInFo parseUserInfo(Platform platform, HashMap<String, Object> hashMap) {
        PlatformDb db = platform.getDb();
        String token = db.getToken();
        String userId = db.getUserId();
        String userName = db.getUserName();
        String userGender = db.getUserGender();
        String usericon = db.getUserIcon();

        ThirdUserInFo info = new ThirdUserInFo();
        // Wechat maps to 1, QQ to 2 and Sina Weibo to 3; any other platform leaves the platform
        // code unset.
        if (platform.getName().equals(Wechat.NAME)) {
            info.setPlatform(1);
        } else if (platform.getName().equals(QQ.NAME)) {
            info.setPlatform(2);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            info.setPlatform(3);
        }
        info.setToken(token);
        info.setOpenid(userId);
        info.setNickName(userName);
        // Only the exact value "m" becomes "1"; any other value, including null, becomes "0".
        info.setGender("m".equals(userGender) ? "1" : "0");
        info.setAvatar(usericon);

        // unionid is copied only when the callback map holds that key.
        if (hashMap.containsKey("unionid")) {
            info.setUnionid((String) hashMap.get("unionid"));
        }

        return info;
    }

    /**
     * Calling login directly leaves context as an earlier call set it, and the callbacks' messages
     * depend on that value.
     */
    public void login(String platform, ThirdLoginListener listener) {
        this.listener = listener;
        Platform plat = ShareSDK.getPlatform(platform);
        // A still-valid authorization is removed first, so each call asks the user to authorize
        // again instead of reusing the previous account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    /**
     * QQ登录
     * @param context context
     * @param listener listener
     */
    public void loginQq(Context context, ThirdLoginListener listener) {
        this.context = context;
        login(QQ.NAME, listener);
    }


    /**
     * 微博登录
     * @param context context
     * @param listener listener
     */
    public void loginSina(Context context, ThirdLoginListener listener) {
        this.context = context;
        login(SinaWeibo.NAME, listener);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Without a context, both the message and the account removal are skipped; the listener
        // still receives null.
        if (context != null) {
            MessageHelper.getInstance().showMessage(context, R.string.talvavan_login_hint_third_cancel);
            platform.removeAccount(true);
        }
        if (listener != null) {
            listener.onResult(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ThirdUserInFo info = parseUserInfo(platform, hashMap);
        if (listener != null) {
            listener.onResult(info);
        }
    }

    @Override
    public void onError(final Platform platform, int action, Throwable throwable) {
        if (this.context != null) {
            ((Activity)this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageHelper.getInstance().showMessage(context, R.string.talvavan_login_hint_third_error);
                    platform.removeAccount(true);
                    if (listener != null) {
                        listener.onResult(null);
                    }
                }
            });
        } else if (listener != null) {
            listener.onResult(null);
        }
    }
}

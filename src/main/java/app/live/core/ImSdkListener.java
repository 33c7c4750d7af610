/*
 * Reacts to IM SDK session events, but only being kicked offline and the user signature expiring
 * do anything. Both take the same path: they show a short toast from a string resource, then
 * overwrite the saved login info with the current user id and an empty signature. The connect and
 * profile callbacks are no-ops.
 */
package app.live.core;

import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import live.sdk.LiveSdk;
import app.login.LoginMsgHandler;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.manage.LiveIMManage;

/**
 * ImSdkListener
 */
public final class ImSdkListener extends V2TIMSDKListener {
    /**
     * 连接

     */
    public void onConnectSuccess() {
    }

    /**
     * 连接失败
     */
    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
        // 其他设备登录
        String tips = LiveSdk.application.getResources().getString(R.string.xz_live_im_kicked_off_line);
        // An empty resource string only skips the toast; the login info is still overwritten
        // below.
        if (!(tips.length() == 0)) {
            Toast.makeText(LiveSdk.application, tips, Toast.LENGTH_SHORT).show();
        }

        LoginMsgHandler loginMsgHandler = LoginMsgHandler.getMsgHandler();
        LiveIMManage.INSTANCE.saveLoginInfo(loginMsgHandler.getUserId(), "");
    }

    /**
     * sign过期
     */
    public void onUserSigExpired() {
        String tips = LiveSdk.application.getResources().getString(R.string.xz_live_im_user_sig_expired);
        if (!(tips.length() == 0)) {

            Toast.makeText(LiveSdk.application, tips, Toast.LENGTH_SHORT).show();
        }

        LoginMsgHandler loginMsgHandler = LoginMsgHandler.getMsgHandler();
        LiveIMManage.INSTANCE.saveLoginInfo(loginMsgHandler.getUserId(), "");
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {

    }
}

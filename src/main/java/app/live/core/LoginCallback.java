/*
 * Completes an IM login. On success it stores the user id and signature it was built with,
 * refreshes the IM user profile, and only then reports (true, null). On failure it reports false
 * with the error code and text joined. A null callback is allowed and only skips the report.
 */
package app.live.core;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import omg.xingzuo.liba_live.manage.LiveIMManage;

/**
 * LoginCallback
 */
public final class LoginCallback implements V2TIMCallback {


    public final String userId;

    public final String userSig;

    public final Function2 callback;

    /**
     * 失败回调
     */
    public void onError(int code, String errorStr) {
        Function2 callback = this.callback;
        if (callback != null) {
            // The code and text are joined with no separator, so code 100 with "timeout" gives
            // "100timeout".
            Unit result = (Unit) callback.invoke(false, String.valueOf(code) + errorStr);
        }

    }

    /**
     * 成功回调
     */
    public void onSuccess() {
        LiveIMManage.INSTANCE.saveLoginInfo(this.userId, this.userSig);
        LiveIMManage.INSTANCE.updateIMUserInfo();
        Function2 callback = this.callback;
        if (callback != null) {
            Unit result = (Unit) callback.invoke(true, null);
        }

    }

    public LoginCallback(String userId, String userSig, Function2 callback) {
        super();
        this.userId = userId;
        this.userSig = userSig;
        this.callback = callback;
    }
}

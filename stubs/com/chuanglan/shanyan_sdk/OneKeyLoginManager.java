// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk, not served; the carrier gateway it
// needs is not reachable): the SDK is never initialised here, so opening the auth page answers 1014
// "未初始化" on the main thread, as the SDK does before a successful init, and the app's other login
// paths run.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public ShanYanUIConfig authThemeConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.authThemeConfig = config;
    }

    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(1014, "未初始化");
            }
        });
    }

    /** Closes the auth page if it is open (it never is here). */
    public void finishAuthActivity() {
        if (com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.M != null
                && com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.M.get() != null) {
            com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.M.get().finish();
        }
    }

    /** Drops the page's listeners; the stand-in keeps none past the answer to openLoginAuth. */
    public void removeAllListener() {
    }
}

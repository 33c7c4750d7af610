/*
 * Handles the LTV id created for a tourist. It logs the id and stores it in the user store's
 * preferences under "app_ltv_id". It then either copies the logged-in user's id into the store or,
 * when nobody is logged in, registers the shared fallback callback with the device registry for
 * this activity.
 */
package app.constellation.ui;

import app.datapick.log.store.UserStore;
import app.login.LoginMsgHandler;

import common.util.log.LogUtil;
import lib.core.util.ltv.LtvCallback;
import common.tools.util.device.DeviceCallbackRegistry;

import omg.xingzuo.liba_core.ui.activity.TouristActivity;

/**
 * 游客生成LTV后的成功回调接口
 */
public final class TouristLtvCallback implements LtvCallback {
    public final TouristActivity activity;

    public TouristLtvCallback(TouristActivity touristActivity) {
        this.activity = touristActivity;
    }

    @Override
    public final void onLtvId(String ltvId) {
        LogUtil.log("LTV:" + ltvId);
        // apply queues the disk write without waiting, so the value can be read from the
        // preferences at once but may not yet be on disk.
        UserStore.getInstance().prefs.edit().putString("app_ltv_id", ltvId).apply();
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        if (msgHandler.isLoggedIn()) {
            UserStore userStore = UserStore.getInstance();
            LoginMsgHandler userIdHandler = LoginMsgHandler.getMsgHandler();
            userStore.setUserId(userIdHandler.getUserId());
            UserStore ltvStore = UserStore.getInstance();
            LoginMsgHandler ltvHandler = LoginMsgHandler.getMsgHandler();
            ltvStore.setLtvId(ltvHandler.getUserId());
            return;
        }
        DeviceCallbackRegistry.instance.register(this.activity, LtvFallbackCallback.instance);
    }
}

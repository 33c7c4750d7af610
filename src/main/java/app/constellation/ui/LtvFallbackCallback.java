/*
 * A shared single instance that clears the stored user id and saves the received LTV id in the
 * user store once that id arrives.
 */
package app.constellation.ui;

import app.datapick.log.store.UserStore;

import lib.core.util.ltv.LtvCallback;

/**
 * 未登录时获取LTV后的回调
 */
public final class LtvFallbackCallback implements LtvCallback {
    public static final LtvFallbackCallback instance = new LtvFallbackCallback();

    @Override
    public final void onLtvId(String ltvId) {
        UserStore.getInstance().setUserId("");
        UserStore.getInstance().setLtvId(ltvId);
    }
}

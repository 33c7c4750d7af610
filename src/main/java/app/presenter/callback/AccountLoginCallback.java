/*
 * Handles the result of an account login. A null user reports failure to the message handler and
 * shows a failure toast. A non-null user marks the login state as saved, records a success
 * analytics event tagged with the login channel, and sends a broadcast carrying this package name
 * and a login type of 1. The whole body is skipped when AuthPresenter reports the stored context
 * as invalid.
 */
package app.presenter.callback;

import android.content.Context;
import android.content.Intent;

import app.constellation2.ConstellationApp;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.support.AnalyticsHelper;

import login.result.AuthPresenter;
import app.login.LoginMsgHandler;
import app.support2.AppHelpers;
import app.login.util.PrefUtil;

/**
 * On login result, either reports failure to LoginMsgHandler or saves the login state and broadcasts
 * "mmc.talvavan.login.action".
 */
public final class AccountLoginCallback implements AuthPresenter.OnLoginResultListener {
    public final Context context;
    public final LoginMsgHandler callback;
    /**
     * Appended to the analytics value so success counts can be split by login channel.
     */
    public final String channel;

    public AccountLoginCallback(Context context, LoginMsgHandler callback, String channel) {
        this.context = context;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public void onLoginResult(TalvavanUserInFo talvavanUserInFo) {
        if (!AuthPresenter.isContextInvalid(this.context)) {
            if (talvavanUserInFo == null) {
                this.callback.onLoginFailed(this.context);
                PrefUtil.showToast(this.context, R.string.talvavan_login_hint_login_fail);
                return;
            }
            // The state is saved before the broadcast goes out, so anything reacting to the
            // broadcast can already read the logged-in flag.
            AuthPresenter.saveLoginState(this.context, true);
            // The event value is built from the "login_choose:" prefix followed by the channel, so
            // a channel of "phone" gives "login_choose:phone".
            AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_success：登录成功人数", AppHelpers.startBuilder("login_choose:").append(this.channel).toString());
            Intent intent = new Intent();
            intent.setAction("mmc.talvavan.login.action");
            intent.putExtra("talvavan_login_pkg", this.context.getPackageName());
            intent.putExtra("talvavan_login_type", 1);
            this.context.sendBroadcast(intent);
        }
    }
}

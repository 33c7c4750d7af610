/*
 * Implements RequestInterceptor for MainPresenter, where only onDialogClosed and onShow do any
 * work. Closing the dialog saves the login handler's current user info through PrefUtil. Showing
 * the dialog opens a web page in WebBrowserActivity. onBeforeRequest and onAdultChanged are empty,
 * so requests go through untouched and adult-status changes are ignored.
 */
package app.presenter.callback;

import android.app.Activity;
import android.content.Context;
import app.constellation2.ApiConfig;
import app.constellation2.UrlConfig;
import app.login2.WebIntentParamsKt;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import youth.callback.RequestInterceptor;
import omg.xingzuo.liba_core.mvp.presenter.MainPresenter;
import oms.mmc.app.WebBrowserActivity;
import app.login.LoginMsgHandler;
import app.login.util.PrefUtil;

public final class FriendWeatherActionHandler implements RequestInterceptor {
    public final MainPresenter presenter;

    @Override
    public void onBeforeRequest(Context context, HttpParams originParams, HttpHeaders originHeaders, String url, HttpMethod method) {
    }

    @Override
    public void onDialogClosed(Context context) {
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo = msgHandler.userInfo;
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        // The user info is read from the shared LoginMsgHandler at the moment the dialog closes,
        // so it reflects whoever is logged in then.
        PrefUtil.saveUserInfo(context, userInfo, 2890760L);
    }

    // Opens the teenager protocol page.
    @Override
    public void onShow(Context context) {
        Activity activity = presenter.activity;
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String url = ApiConfig.TEENAGER_PROTOCOL_URL;
        if (activity != null) {
            // Nothing opens when the presenter has no activity. createWebIntentParams wraps the
            // URL from ApiConfig into the parameters startWithParams takes.
            WebBrowserActivity.startWithParams(activity, WebIntentParamsKt.createWebIntentParams(url));
        }
    }

    @Override
    public void onAdultChanged(boolean isAdult) {
    }

    public FriendWeatherActionHandler(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }
}

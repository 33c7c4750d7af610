/*
 * Shares an invite link so a friend can add their record, then closes the presenter's popup. Only
 * a logged-in user, meaning non-null userInfo from LoginMsgHandler, starts anything. For that user
 * the click is logged to analytics and loading is shown. A share URL is then built from the
 * user-center id and nickname, and ShareHelper.shareApp is called with a localized title and text.
 * The share callback ends the loading state and toasts the message it receives.
 */
package app.presenter.callback;

import android.app.Activity;
import app.constellation.util.ToastHelper;
import android.view.View;
import android.widget.PopupWindow;
import app.constellation.ShareHelper;
import app.presenter.view.NiceFriendView;
import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.constellation.util.AppInfoKt;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import app.login.LoginMsgHandler;

public final class InviteAddClickListener extends ViewClickListener {
    public final NiceFriendWeatherPresenter presenter;

    @Override
    public void onViewClick(View view) {
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo talvavanUserInFo = msgHandler.userInfo;
        if (talvavanUserInFo != null) {
            ConstellationApp constellationApp = ConstellationApp.getInstance();
            AnalyticsHelper.logEventWithValue(constellationApp, "V102_friend_invite_add_click：邀请添加好友档案", "邀请添加好友档案-好友天气首页");
            NiceFriendView niceFriendView = presenter.view;
            if (niceFriendView != null) {
                // Only onShareResult below hides this loading state, so it stays visible until the
                // share helper reports back.
                niceFriendView.showLoading(null);
            }
            ShareHelper shareHelper = ShareHelper.instance;
            Activity activity = presenter.activity;
            ApiConfig apiConfig = ApiConfig.INSTANCE;
            String userCenterId = talvavanUserInFo.getUserCenterId();
            String nickName = talvavanUserInFo.getNickName();
            // The share URL depends on both the user-center id and the nickname, so it changes
            // when either changes.
            String buildShareUrl = apiConfig.buildShareUrl(userCenterId, nickName);
            ShareHelper.ShareCallback shareCallback = new ShareHelper.ShareCallback() {
                @Override
                public void onShareResult(String status, int msgId, String msg) {
                    NiceFriendView niceFriendView2 = presenter.view;
                    if (niceFriendView2 != null) {
                        niceFriendView2.dismissLoading();
                    }
                    // msg is toasted whatever the status, so success and failure both show the
                    // helper's text; msgId is not used.
                    ToastHelper.showToast(msg);
                }
            };
            String stringRes = ConstellationApp.getInstance().getResources().getString(R.string.constellation_format_share_add_record_title);
            String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_format_share_add_record);
            // The body text passes through replaceAppName before sharing. The second argument and
            // the URL go to shareApp as they are.
            shareHelper.shareApp(activity, 1, buildShareUrl, shareCallback, stringRes, AppInfoKt.replaceAppName(string));
        }
        // The popup closes whether or not a user was logged in.
        PopupWindow popupWindow = presenter.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public InviteAddClickListener(NiceFriendWeatherPresenter niceFriendWeatherPresenter) {
        this.presenter = niceFriendWeatherPresenter;
    }
}

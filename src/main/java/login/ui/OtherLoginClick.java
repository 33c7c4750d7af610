/*
 * Quick-login "other method" button: logs a plug_login_btn event, asks the shared login callback
 * from LoginMsgHandler to open the regular login page, then finishes the quick-login activity;
 * both earlier steps run before finish.
 */
package login.ui;

import android.view.View;

import app.login.LoginMsgHandler;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

public class OtherLoginClick extends ViewClickListener {
    public final QuickLoginFragment quickFragment;

    public OtherLoginClick(QuickLoginFragment fragment) {
        this.quickFragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        AnalyticsHelper.logEventWithValue(this.quickFragment.getActivity(), "plug_login_btn", "点击其他方式登录");
        LoginMsgHandler.getMsgHandler().loginCallback.showLoginPage(this.quickFragment.getActivity());
        this.quickFragment.getActivity().finish();
    }
}

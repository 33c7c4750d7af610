/*
 * Quick-login button: starts a new attempt through QuickLoginFragment.accessStartOneKeyLogin,
 * which still requires the agreement box, then logs a plug_login_btn event even when that attempt
 * was refused.
 */
package login.ui;

import android.view.View;

import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

public class QuickLoginClick extends ViewClickListener {
    public final QuickLoginFragment quickFragment;

    public QuickLoginClick(QuickLoginFragment fragment) {
        this.quickFragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        QuickLoginFragment.accessStartOneKeyLogin(this.quickFragment);
        AnalyticsHelper.logEventWithValue(this.quickFragment.getActivity(), "plug_login_btn", "一键登录");
    }
}

/*
 * Close-icon handler for QuickLoginFragment: a click finishes the host activity, then logs a
 * plug_login_btn analytics event labelled as the close action.
 */
package login.ui;

import android.view.View;

import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

public class CloseQuickLoginClick extends ViewClickListener {
    public final QuickLoginFragment quickFragment;

    public CloseQuickLoginClick(QuickLoginFragment fragment) {
        this.quickFragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        this.quickFragment.getActivity().finish();
        AnalyticsHelper.logEventWithValue(this.quickFragment.getActivity(), "plug_login_btn", "关闭");
    }
}

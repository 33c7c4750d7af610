package login.ui;

import android.view.View;

import app.login.LoginMsgHandler;
import lib.core.util.ViewClickListener;

public class PrivacyTextTwoClick extends ViewClickListener {
    public final QuickLoginFragment quickFragment;

    public PrivacyTextTwoClick(QuickLoginFragment fragment) {
        this.quickFragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // The value 2 pairs with talvavan_quick_privacy_text2; PrivacyTextOneClick passes 1 for the
        // first privacy text.
        LoginMsgHandler.getMsgHandler().loginCallback.openPrivacyPage(this.quickFragment.getActivity(), 2);
    }
}

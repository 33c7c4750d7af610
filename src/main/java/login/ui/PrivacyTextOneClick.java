package login.ui;

import android.view.View;

import app.login.LoginMsgHandler;
import lib.core.util.ViewClickListener;

public class PrivacyTextOneClick extends ViewClickListener {
    public final QuickLoginFragment quickFragment;

    public PrivacyTextOneClick(QuickLoginFragment fragment) {
        this.quickFragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // The value 1 pairs with talvavan_quick_privacy_text1; PrivacyTextTwoClick passes 2 for the
        // second privacy text.
        LoginMsgHandler.getMsgHandler().loginCallback.openPrivacyPage(this.quickFragment.getActivity(), 1);
    }
}

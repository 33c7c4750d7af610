/*
 * Title-bar back handler that RegisterFragment installs: each click finishes the activity hosting
 * the fragment it was given.
 */
package login.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final app.account.login.core.base.BaseFragment registerFragment;

    public BackClickListener(app.account.login.core.base.BaseFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(View v) {
        registerFragment.getActivity().finish();
    }
}

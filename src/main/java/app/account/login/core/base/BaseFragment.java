package app.account.login.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.view.LoginTitleBar;

import app.webpay.view.BasePayFragment;

/**
 * The app's base fragment: its view is the one that {@link #onCreateContentView} builds. A page
 * of the login screens (LoginDisplayActivity) finds its title bar there.
 */
public abstract class BaseFragment extends BasePayFragment {

    /** The title bar of a login page's layout (talvavan_login_title_bar); null in other pages. */
    public LoginTitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container, savedInstanceState);
        titleBar = view == null ? null : (LoginTitleBar) view.findViewById(R.id.talvavan_login_title_bar);
        return view;
    }

    /**
     * Builds the fragment's content view; null (the default) gives a fragment without a view.
     */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** A page opened on the full-screen login theme hides the system bars again when it comes back. */
    public void hideSystemUI() {
        Bundle args = getArguments();
        if (args != null && args.getBoolean("display_fragment_is_login", false) && getActivity() != null) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}

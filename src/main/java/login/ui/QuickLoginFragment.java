/*
 * Offers one-key login through the ShanYan SDK, driven via the OneKeyLogin singleton.
 * onViewCreated shows the app icon and an optional remote-configured title and description, wires
 * the two privacy links and the login, other-method and close buttons, and starts a first attempt
 * at once. startOneKeyLogin refuses with a toast until the agreement box is checked. Otherwise it
 * shows a fresh progress dialog, installs a page listener for the SDK page's other-login click,
 * and calls login with an error callback. Both that listener and a login error hand off to the
 * regular login page and finish this activity.
 */
package login.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.velviria.talvavan.login.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.account.login.core.base.BaseFragment;
import app.login.LoginMsgHandler;
import app.login.OneKeyLogin.ErrorCallback;
import app.login.OneKeyLogin;
import app.support.AnalyticsHelper;
import app.support.RemoteConfig;
import app.util2.CommonUtils;

/**
 * 闪验的一键登录
 */
public class QuickLoginFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated; startOneKeyLogin reads it, so no attempt may start before the
     * view is set up.
     */
    public CheckBox agreeCheckBox;
    /**
     * Dialog of the latest attempt, kept so the next attempt can dismiss it before showing its
     * own.
     */
    private ProgressDialog loginProgressDialog;

    public final void startOneKeyLogin() {
        // If the box is unchecked when onViewCreated calls this, the screen opens showing only the
        // tip toast and the SDK is not called.
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
        } else {
            if (loginProgressDialog != null && loginProgressDialog.isShowing()) {
                loginProgressDialog.dismiss();
            }
            // A final local captured by both callbacks below, so each attempt dismisses its own
            // dialog even after the field points to a newer one.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            loginProgressDialog = progressDialog;
            // Cancelable, so the user can close it. In this method it is dismissed in onError,
            // in onClick, and when a new attempt starts.
            progressDialog.setCancelable(true);
            progressDialog.show();

            // Replaces the listener left by any earlier attempt on the shared OneKeyLogin
            // instance.
            OneKeyLogin.InstanceHolder.instance.pageListener = new ShanYanCustomInterface() {
                @Override
                public void onClick(Context context, View view) {
                    AnalyticsHelper.logEventWithValue(getActivity(), "plug_login_btn", "闪验里面点击其他方式登录");
                    LoginMsgHandler.getMsgHandler().loginCallback.showLoginPage(getActivity());
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    OneKeyLoginManager.getInstance().removeAllListener();
                    // close the ShanYan one-key login page if it is still open
                    WeakReference<ShanYanOneKeyActivity> reference = ShanYanOneKeyActivity.M;
                    // Both the reference and its referent are checked, since a weak reference can
                    // be cleared once the page is collected.
                    if (reference != null && reference.get() != null) {
                        ShanYanOneKeyActivity.M.get().finish();
                    }
                    progressDialog.dismiss();
                    getActivity().finish();
                }
            };
            OneKeyLogin.InstanceHolder.instance.login(getActivity(), new ErrorCallback() {
                @Override
                public void onError(String msg) {
                    // When CommonUtils reports the activity destroyed, the dialog, toast and page
                    // switch are all skipped.
                    if (CommonUtils.isActivityDestroyed(getActivity())) {
                        return;
                    }

                    progressDialog.dismiss();

                    // The SDK message gets a full-width comma and a prompt to use another login
                    // method appended, so "X" shows as "X，请用其他方式登录".
                    Toast.makeText(getActivity(), msg + "，请用其他方式登录", Toast.LENGTH_LONG).show();
                    LoginMsgHandler.getMsgHandler().loginCallback.showLoginPage(getActivity());
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_login_quick_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setVisibility(View.GONE);
        ImageView iconView = view.findViewById(R.id.talvavan_quick_icon_iv);
        PackageManager pm = getActivity().getPackageManager();
        // With no PackageManager the icon is hidden and none of the setup below runs, including
        // the first attempt; only the analytics event at the end still fires.
        if (pm == null) {
            iconView.setVisibility(View.GONE);
        } else {
            try {
                Drawable drawable = pm.getApplicationIcon(getActivity().getPackageName());
                iconView.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView tvTitle = view.findViewById(R.id.talvavan_quick_title_tv);
            TextView tvDes = view.findViewById(R.id.talvavan_quick_des_tv);

            // The remote value is JSON with "title" and "des"; the empty default keeps the layout
            // texts. optString yields "" for a missing key, so {"title":"Hi"} blanks the
            // description, and unparsable JSON changes nothing.
            String tip = RemoteConfig.getInstance().getParameter(getActivity(), "talvavan_login_quick_tip", "");
            if (!TextUtils.isEmpty(tip)) {
                try {
                    JSONObject json = new JSONObject(tip);
                    tvTitle.setText(json.optString("title"));
                    tvDes.setText(json.optString("des"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            agreeCheckBox = view.findViewById(R.id.talvavan_quick_checkbox);
            TextView talvavan_quick_privacy_text1 = view.findViewById(R.id.talvavan_quick_privacy_text1);
            TextView talvavan_quick_privacy_text2 = view.findViewById(R.id.talvavan_quick_privacy_text2);

            talvavan_quick_privacy_text1.setOnClickListener(new PrivacyTextOneClick(QuickLoginFragment.this));

            talvavan_quick_privacy_text2.setOnClickListener(new PrivacyTextTwoClick(QuickLoginFragment.this));

            // Runs after agreeCheckBox is found above, which it needs, but before the login,
            // other-method and close buttons below get their listeners.
            startOneKeyLogin();

            View loginBtn = view.findViewById(R.id.talvavan_quick_login_btn);
            loginBtn.setOnClickListener(new QuickLoginClick(QuickLoginFragment.this));

            View otherLoginBtn = view.findViewById(R.id.talvavan_quick_other_btn);
            otherLoginBtn.setOnClickListener(new OtherLoginClick(QuickLoginFragment.this));

            View closeView = view.findViewById(R.id.talvavan_quick_close_iv);
            closeView.setOnClickListener(new CloseQuickLoginClick(QuickLoginFragment.this));
        }

        AnalyticsHelper.logEvent(getActivity(), "plug_enter_one_login");
    }

    /**
     * Static entry point QuickLoginClick uses to start an attempt.
     */
    public static void accessStartOneKeyLogin(QuickLoginFragment fragment) {
        fragment.startOneKeyLogin();
    }
}

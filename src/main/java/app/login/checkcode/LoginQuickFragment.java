/*
 * One-key login screen: initData wires a back button, a one-key button and an other-login button,
 * each of which acts on the host activity, while initView hides the base top bar. The one-key and
 * other-login actions call LoginActivity's oneKeyLogin and switchFragment(2), and do nothing when
 * the host is not a LoginActivity. Views come from the same lazy id cache as LoginMainFragment,
 * emptied in onDestroyView, and the LoginView callbacks are empty.
 */
package app.login.checkcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import lib.core.util.ViewClickListener;

import app.presenter.view.LoginView;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;

import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 功能：一键登录页面 <br>
 */
public final class LoginQuickFragment extends BaseMvpFragment implements LoginView {


    /**
     * Id-to-view cache filled by findCachedViewById and cleared when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public BaseMvpPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_login_quick;
    }

    @Override
    public void initView() {
        topBar.setVisible(false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCodeSent(String phone, int verifyType) {
    }

    @Override
    public void showCodeCountdown(int sec) {

    }

    @Override
    public void showLoginPage() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginFailed() {

    }

    /**
     * Must run after the view exists; otherwise findCachedViewById yields null and the listener
     * calls throw.
     */
    @Override
    public void initData() {
        ((ImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // getFragmentManager is null once the fragment is detached, which also skips the
                // back action.
                FragmentManager fragmentManager = getFragmentManager();
                // 状态已保存时不再执行返回
                if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                    ComponentActivity activity = getActivity();
                    if (activity != null) {
                        // Back goes through the activity's back handling rather than finishing it,
                        // unlike LoginMainFragment's back button, which finishes a LoginActivity.
                        activity.onBackPressed();
                    }
                }
            }
        });
        ((TextView) findCachedViewById(R.id.tv_one_key_login)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                FragmentActivity activity = getActivity();
                if (!(activity instanceof LoginActivity)) {
                    activity = null;
                }
                LoginActivity loginActivity = (LoginActivity) activity;
                if (loginActivity != null) {
                    loginActivity.oneKeyLogin();
                }
            }
        });
        ((TextView) findCachedViewById(R.id.tv_other_login)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                FragmentActivity activity = getActivity();
                if (!(activity instanceof LoginActivity)) {
                    activity = null;
                }
                LoginActivity loginActivity = (LoginActivity) activity;
                if (loginActivity != null) {
                    // Index 2 is the same target LoginMainFragment uses for its verification-code
                    // choice.
                    loginActivity.switchFragment(2);
                }
            }
        });
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Drops cached views so that a recreated view is searched afresh.
     */
    public void onDestroyView() {
        super.onDestroyView();
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Same lookup as LoginMainFragment: a cache hit returns at once, a miss searches the root
     * view, and with no root view it returns null without caching.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object o = this.viewCache.get(id);
        if (o == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            } else {
                o = view.findViewById(id);
                this.viewCache.put(id, o);
            }
        }
        return (View) o;
    }
}

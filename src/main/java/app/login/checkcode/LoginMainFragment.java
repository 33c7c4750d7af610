/*
 * Login-method chooser screen: initData attaches one shared click listener to the back, one-key,
 * verification-code, WeChat and QQ views. It also makes one string inside the agreement text
 * clickable, and initView hides the base top bar and sets the back button's visibility from the
 * host's autoOpenMain flag. Every action goes through the host activity, and only when it is a
 * LoginActivity. The third-party logins use that activity's presenter rather than the
 * LoginPresenter this fragment creates. Views are looked up through a per-fragment id cache that
 * onDestroyView empties, and the LoginView callbacks are left empty here.
 */
package app.login.checkcode;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import app.base.tracking.TopBarHelper;

import lib.core.util.ViewClickListener;

import app.constellation2.ConstellationApp;
import app.constellation.util.AppInfoKt;
import app.constellation.util.EventReporter;
import app.constellation.util.TextHelper;
import app.presenter.callback.ThirdLoginCallback3;
import app.presenter.callback.ThirdLoginResultListener;
import app.presenter.view.LoginView;
import app.support.AnalyticsHelper;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;

import login.result.ThirdLoginHelper;

import java.util.HashMap;

import omg.xingzuo.liba_base.AgreementActivity;
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.LoginContract;
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

import androidx.fragment.app.FragmentActivity;

/**
 * 功能：登录页主界面，选择登录方式 <br>
 */
public final class LoginMainFragment extends BaseMvpFragment implements LoginView {


    /**
     * Maps view ids, boxed as Integer, to views already found; it is created lazily by
     * findCachedViewById and emptied in onDestroyView so views of a destroyed hierarchy are not
     * handed out.
     */
    public HashMap viewCache;


    /**
     * Single handler for all five buttons, dispatching by view id through a nested if/else chain
     * tested in the order one-key, verification code, WeChat, QQ, back. A null view yields a null
     * id, which fails every test, so nothing happens.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
            int i = R.id.tv_quick_login;
            if (viewId == null || viewId.intValue() != i) {
                i = R.id.tv_phone_code_login;
                if (viewId == null || viewId.intValue() != i) {
                    i = R.id.tv_wechat_login;
                    if (viewId == null || viewId.intValue() != i) {
                        i = R.id.tv_qq_login;
                        if (viewId == null || viewId.intValue() != i) {
                            i = R.id.iv_back;
                            // Back is the last case, so any unmatched id ends here without effect;
                            // the host is finished only when it is a LoginActivity.
                            if (viewId != null && viewId.intValue() == i) {
                                FragmentActivity activity = getActivity();
                                if (!(activity instanceof LoginActivity)) {
                                    activity = null;
                                }
                                final LoginActivity loginActivity = (LoginActivity) activity;
                                if (loginActivity != null) {
                                    loginActivity.finish();
                                }
                            }
                        } else {
                            // QQ: logs the choice, shows loading on the presenter's view before
                            // the login starts so the wait is covered, then calls loginQq with the
                            // presenter's activity and a ThirdLoginCallback3 built around the
                            // presenter.
                            AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_page_show：登录页人数", "login_choose:QQ登录");
                            FragmentActivity activity = getActivity();
                            if (!(activity instanceof LoginActivity)) {
                                activity = null;
                            }
                            final BaseMvpActivity baseMvpActivity = (LoginActivity) activity;
                            if (baseMvpActivity != null) {
                                // The activity's presenter field is cast to the contract interface
                                // and then to LoginPresenter, so this branch expects a
                                // LoginPresenter there and silently skips when the field is null.
                                final LoginContract.Presenter contractPresenter = (LoginContract.Presenter) baseMvpActivity.presenter;
                                if (contractPresenter != null) {
                                    final LoginPresenter presenter = (LoginPresenter) contractPresenter;
                                    final BaseView baseView = presenter.view;
                                    if (baseView != null) {
                                        baseView.showLoading(null);
                                    }
                                    presenter.thirdLoginHelper.loginQq(presenter.activity, new ThirdLoginCallback3(presenter));
                                }
                            }
                        }
                    } else {
                        // WeChat: like QQ, but it also reports a click event and goes through the
                        // generic login(name, listener) call with Wechat.NAME.
                        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_page_show：登录页人数", "login_choose:微信登录");
                        FragmentActivity activity = getActivity();
                        if (!(activity instanceof LoginActivity)) {
                            activity = null;
                        }
                        final BaseMvpActivity baseMvpActivity2 = (LoginActivity) activity;
                        if (baseMvpActivity2 != null) {
                            final LoginContract.Presenter contractPresenter2 = (LoginContract.Presenter) baseMvpActivity2.presenter;
                            if (contractPresenter2 != null) {
                                final LoginPresenter presenter2 = (LoginPresenter) contractPresenter2;
                                EventReporter.INSTANCE.reportClick("v112_login_weixin：登录流程-三方微信登录", null);
                                final BaseView baseView2 = presenter2.view;
                                if (baseView2 != null) {
                                    baseView2.showLoading(null);
                                }
                                final ThirdLoginHelper loginHelper = presenter2.thirdLoginHelper;
                                final Activity presenterActivity = presenter2.activity;
                                final ThirdLoginResultListener listener = new ThirdLoginResultListener(presenter2);
                                // The helper's context is set to the presenter's activity before
                                // login, because this call, unlike loginQq, takes no activity
                                // argument.
                                loginHelper.context = presenterActivity;
                                loginHelper.login(Wechat.NAME, listener);
                            }
                        }
                    }
                } else {
                    // Verification-code choice asks the host to switch to fragment index 2, the
                    // same call LoginQuickFragment's other-login button makes.
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_page_show：登录页人数", "login_choose:验证码登录");
                    FragmentActivity activity2 = getActivity();
                    if (!(activity2 instanceof LoginActivity)) {
                        activity2 = null;
                    }
                    final LoginActivity loginActivity2 = (LoginActivity) activity2;
                    if (loginActivity2 != null) {
                        loginActivity2.switchFragment(2);
                    }
                }
            } else {
                // One-key choice delegates to the host's oneKeyLogin, the same call
                // LoginQuickFragment's one-key button makes.
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_page_show：登录页人数", "login_choose:一键登录");
                FragmentActivity activity3 = getActivity();
                if (!(activity3 instanceof LoginActivity)) {
                    activity3 = null;
                }
                final LoginActivity loginActivity3 = (LoginActivity) activity3;
                if (loginActivity3 != null) {
                    loginActivity3.oneKeyLogin();
                }
            }
        }
    };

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

    @Override
    public BaseMvpPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_login_main;
    }

    /**
     * Needs the fragment view to exist: without it findCachedViewById returns null and the
     * setOnClickListener calls throw NullPointerException.
     */
    @Override
    public void initData() {
        ((ImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(clickListener);
        ((TextView) findCachedViewById(R.id.tv_quick_login)).setOnClickListener(clickListener);
        ((TextView) findCachedViewById(R.id.tv_phone_code_login)).setOnClickListener(clickListener);
        ((TextView) findCachedViewById(R.id.tv_wechat_login)).setOnClickListener(clickListener);
        ((TextView) findCachedViewById(R.id.tv_qq_login)).setOnClickListener(clickListener);
        final TextHelper textHelper = TextHelper.INSTANCE;
        final TextView textView = (TextView) findCachedViewById(R.id.tv_user_agreement);
        final String string = getString(R.string.constellation_login_agreement);
        // The app name is substituted into the agreement text before the second string is
        // highlighted inside it in constellation_color_f55d7d; tapping the highlight opens
        // AgreementActivity with 0.
        final String appName = AppInfoKt.replaceAppName(string);
        final String string2 = getString(R.string.constellation_user_privacy_agreement);
        textHelper.highlightText(textView, appName, string2, R.color.constellation_color_f55d7d, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                AgreementActivity.start(getActivity(), 0);
            }
        });
    }

    @Override
    public void initView() {
        final TopBarHelper topBarHelper = this.topBar;
        topBarHelper.setVisible(false);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof LoginActivity)) {
            activity = null;
        }
        final LoginActivity loginActivity = (LoginActivity) activity;
        if (loginActivity != null) {
            final ImageView imageView = (ImageView) findCachedViewById(R.id.iv_back);
            int visibility2;
            // autoOpenMain true gives View.GONE (8), hiding back; false gives View.VISIBLE (0).
            // When the host is not a LoginActivity, the button keeps its layout visibility.
            if (loginActivity.autoOpenMain) {
                visibility2 = 8;
            } else {
                visibility2 = 0;
            }
            imageView.setVisibility(visibility2);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Clearing the cache makes lookups after a recreated view search the new hierarchy instead of
     * returning views from the old one.
     */
    public void onDestroyView() {
        super.onDestroyView();
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for id and searches the fragment's root view on a miss; with no root
     * view yet it returns null and caches nothing.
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
                // A null findViewById result is stored too, but get then returns null again, so
                // the search repeats on the next call instead of being remembered.
                o = view.findViewById(id);
                this.viewCache.put(id, o);
            }
        }
        return (View) o;
    }
}

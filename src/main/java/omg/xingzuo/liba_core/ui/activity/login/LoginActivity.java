/*
 * Hosts the login flow as a stack of fragments in fl_parent and acts as the view for
 * LoginPresenter. Integer types pick the screen: 1 is quick login, 2 and 5 are phone entry with
 * argument type 1 or 2, and 3 and 4 are code check with argument type 1 or 2; switchFragment
 * pushes one onto the back stack and replaceFragment pops back through it. initListener reads the
 * auto-login extras, lays down the main fragment, shows phone entry and starts presenter login,
 * while initData and onDestroy register and unregister the presenter's login receiver. Both finish
 * and onDestroy log out and clear session, token and VIP data when the profile check reports the
 * profile incomplete.
 */
package omg.xingzuo.liba_core.ui.activity.login;

import android.app.Activity;
import app.util2.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.EventReporter;
import app.constellation.util.MmkvHelper;
import app.constellation.RemindCache;
import app.service.ProfileChecker;
import app.presenter.callback.LoginErrorCallback;
import app.presenter.callback.SendCodeCallback;
import app.presenter.callback.SmsSendCallback;
import app.presenter.view.LoginView;
import app.login.checkcode.CheckCodeFragment;
import app.login.checkcode.LoginMainFragment;
import app.login.checkcode.LoginPhoneFragment;
import app.login.checkcode.LoginQuickFragment;
import app.live.core.LiveServiceManager;

import app.support.RemoteConfig;
import common.util.log.LogUtil;
import app.login.OneKeyLogin;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.LoginContract;
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

import login.request.AccountApi;
import app.login.LoginMsgHandler;
import sdk.common.login.core.request.AuthCodeListener;
import login.result.AuthPresenter;
import app.support2.AppHelpers;
import sdk.session.store.user.data.SessionStore;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class LoginActivity
  extends BaseMvpActivity
  implements LoginView
{
  /**
   * Static launcher; see Companion.start.
   */
  public static final LoginActivity.Companion companion = new LoginActivity.Companion();
  /**
   * Last phone number a code was sent to, set by onCodeSent.
   */
  public String phone = "";
  /**
   * Both flags are defaults used when the launch intent lacks the matching extras, and both are
   * passed to the presenter's login call.
   */
  public boolean autoLogin = true;
  public boolean autoOpenMain = true;
  
  public LoginActivity() {}
  
  /**
   * Pops the back stack down to and including the latest entry named after the type's fragment
   * class (flag 1 is POP_BACK_STACK_INCLUSIVE). Types 2 and 5 share one name, as do 3 and 4, so
   * either pops the same entry; unknown types return without popping, and a name not on the stack
   * pops nothing.
   */
  public final void replaceFragment(int type)
  {
    FragmentManager supportFragmentManager;
    String popRequest;
    if (type != 1)
    {
      if (type != 2)
      {
        if ((type != 3) && (type != 4))
        {
          if (type != 5) {
            return;
          }
          supportFragmentManager = getSupportFragmentManager();
          popRequest = LoginPhoneFragment.class.getName();
        }
        else
        {
          supportFragmentManager = getSupportFragmentManager();
          popRequest = CheckCodeFragment.class.getName();
        }
      }
      else
      {
        supportFragmentManager = getSupportFragmentManager();
        popRequest = LoginPhoneFragment.class.getName();
      }
    }
    else
    {
      supportFragmentManager = getSupportFragmentManager();
      popRequest = LoginQuickFragment.class.getName();
    }
    supportFragmentManager.popBackStack(popRequest, 1);
  }
  
  /**
   * Adds the fragment for the type on top of fl_parent instead of replacing it, and records it on
   * the back stack under its class name, so back returns to the screen below. When an entry with
   * that name already exists, or the type is unknown, nothing is added but the empty transaction
   * is still committed.
   */
  public void switchFragment(int type)
  {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    int enterAnim = R.anim.slide_right_in;
    int exitAnim = R.anim.slide_left_out;
    int popEnterAnim = R.anim.slide_left_in;
    int popExitAnim = R.anim.slide_right_out;
    // Forward moves slide in from the right; the pop pair reverses them when back is pressed.
    transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
    String name;
    Fragment fragment;
    Bundle bundle;
    switch (type)
    {
    default: 
      break;
    case 5: 
      name = LoginPhoneFragment.class.getName();
      if (isFragmentInBackStack(name)) {
        break;
      }
      fragment = new LoginPhoneFragment();
      bundle = new Bundle();
      // Type 5 passes argument 2 to the phone fragment while type 2 passes 1; the code-check cases
      // 4 and 3 split the same way.
      bundle.putInt("type", 2);
      fragment.setArguments(bundle);
      transaction.add(R.id.fl_parent, fragment);
      transaction.addToBackStack(LoginPhoneFragment.class.getName());
      break;
    case 4: 
      name = CheckCodeFragment.class.getName();
      if (isFragmentInBackStack(name)) {
        break;
      }
      fragment = new CheckCodeFragment();
      bundle = new Bundle();
      bundle.putInt("type", 2);
      fragment.setArguments(bundle);
      transaction.add(R.id.fl_parent, fragment);
      transaction.addToBackStack(CheckCodeFragment.class.getName());
      break;
    case 3: 
      name = CheckCodeFragment.class.getName();
      if (isFragmentInBackStack(name)) {
        break;
      }
      fragment = new CheckCodeFragment();
      bundle = new Bundle();
      bundle.putInt("type", 1);
      fragment.setArguments(bundle);
      transaction.add(R.id.fl_parent, fragment);
      transaction.addToBackStack(CheckCodeFragment.class.getName());
      break;
    case 2: 
      name = LoginPhoneFragment.class.getName();
      if (isFragmentInBackStack(name)) {
        break;
      }
      fragment = new LoginPhoneFragment();
      bundle = new Bundle();
      bundle.putInt("type", 1);
      fragment.setArguments(bundle);
      transaction.add(R.id.fl_parent, fragment);
      transaction.addToBackStack(LoginPhoneFragment.class.getName());
      break;
    case 1: 
      name = LoginQuickFragment.class.getName();
      if (isFragmentInBackStack(name)) {
        break;
      }
      // The quick-login fragment gets no arguments.
      transaction.add(R.id.fl_parent, new LoginQuickFragment());
      transaction.addToBackStack(LoginQuickFragment.class.getName());
    }
    transaction.commit();
  }
  
  @Override
  public void onLoginFailed()
  {
    EventReporter.INSTANCE.reportClick("v112_login_duanxin：登录流程-短信登录", null);
    // A failed login falls back to SMS login by showing phone entry (type 2); nothing is added if
    // that screen is already stacked.
    switchFragment(2);
  }
  
  public final void oneKeyLogin()
  {
    // A null presenter makes the call a no-op. The loading state is shown before the one-key
    // request starts, and LoginErrorCallback receives the outcome.
    LoginContract.Presenter contractPresenter = (LoginContract.Presenter)presenter;
    if (contractPresenter != null)
    {
      LoginPresenter loginPresenter = (LoginPresenter)contractPresenter;
      BaseView loginView = loginPresenter.view;
      if (loginView != null) {
        loginView.showLoading(null);
      }
      EventReporter.INSTANCE.reportClick("v112_login_yijian：登录流程-一键登录", null);
      OneKeyLogin.InstanceHolder.instance.login(loginPresenter.activity, new LoginErrorCallback(loginPresenter, true));
    }
  }
  
  public void sendVerifyCode(String phone, int type)
  {
    LoginContract.Presenter contractPresenter = (LoginContract.Presenter)presenter;
    if (contractPresenter != null)
    {
      LoginPresenter loginPresenter = (LoginPresenter)contractPresenter;
      // Any input shorter than 11 characters, empty included, gets only the phone-error toast; a
      // 10-digit entry, for example, fails here. phone must not be null, because its length is
      // read directly.
      if ((phone.length() == 0) || (phone.length() < 11))
      {
        BaseView loginView = loginPresenter.view;
        if (loginView != null)
        {
          String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_hint_phone_error);
          loginView.showToast(message);
        }
      }
      else
      {
        Activity activity = loginPresenter.activity;
        if (activity != null)
        {
          // Type 1 sends the SMS code at once. Type 2 first shows loading and checks the account
          // state, then AuthCodeListener and SendCodeCallback carry on. Other types do nothing.
          if (type != 1)
          {
            if (type == 2)
            {
              AuthPresenter authPresenter = loginPresenter.authPresenter;
              SendCodeCallback callback = new SendCodeCallback(activity, loginPresenter, type, phone);
              authPresenter.showLoading(activity);
              AccountApi.checkAccountState(activity, phone, new AuthCodeListener(authPresenter, activity, callback));
            }
          }
          else
          {
            loginPresenter.authPresenter.sendSmsCode(activity, null, null, phone, true, new SmsSendCallback(loginPresenter, type, phone));
          }
        }
      }
    }
  }
  
  @Override
  public void finish()
  {
    // incomplete profile: log out and clear the locally saved login state
    if (ProfileChecker.isProfileIncomplete())
    {
      // The live service and cached reminders are cleared first, then the session store and the
      // stored token, then the handler logs out; the VIP flag and order id are reset so no VIP
      // state remains.
      LiveServiceManager.instance.stopLiveService(this);
      RemindCache.instance.clearFriendWeather();
      RemindCache.instance.clearMyFortune();
      SessionStore.INSTANCE.clear(null, null);
      CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "");
      LoginMsgHandler.getMsgHandler().logout(this);
      MmkvHelper.INSTANCE.put("kv_base_is_vip", false);
      LogUtil.log("bxj", new StringBuilder().append("vip 保存").append(false).toString());
      LogUtil.log("bxj", new StringBuilder().append("保存的vip订单Id ").append("").toString());
      MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "");
      String message = ConstellationApp.getInstance().getResources().getString(R.string.xz_exit_login_for_no_data);
      showToast(message);
    }
    // super.finish runs whether or not the cleanup happened.
    super.finish();
  }
  
  @Override
  public void initView()
  {
    EventReporter.INSTANCE.reportClick("v112_login：进入登录页", null);
    EventReporter.INSTANCE.reportClick("v113_login_activity：进入登录页", null);
    // Remote parameters are fetched with the shared no-op listener, so nothing here waits on the
    // result.
    RemoteConfig.getInstance().fetchParameters(this, "YOUR_REMOTE_CONFIG_APP_ID", FinishListener.INSTANCE);
    topBar.setDarkText(false);
    int transparentColor = R.color.oms_mmc_transparent;
    // The transparent colour is resolved through the theme on API 23 and later, and by resource id
    // on older releases, then applied as the status bar tint.
    CommonUtils.applyStatusBarTint(this,
        Build.VERSION.SDK_INT >= 23 ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), transparentColor)
        : AppHelpers.getColorRes(transparentColor));
  }
  
  @Override
  public void onDestroy()
  {
    // incomplete profile: log out and clear the locally saved login state
    if (ProfileChecker.isProfileIncomplete())
    {
      LiveServiceManager.instance.stopLiveService(this);
      RemindCache.instance.clearFriendWeather();
      RemindCache.instance.clearMyFortune();
      SessionStore.INSTANCE.clear(null, null);
      CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "");
      LoginMsgHandler.getMsgHandler().logout(this);
      MmkvHelper.INSTANCE.put("kv_base_is_vip", false);
      LogUtil.log("bxj", new StringBuilder().append("vip 保存").append(false).toString());
      LogUtil.log("bxj", new StringBuilder().append("保存的vip订单Id ").append("").toString());
      MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "");
      String message = ConstellationApp.getInstance().getResources().getString(R.string.xz_exit_login_for_no_data);
      showToast(message);
    }
    // unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
    // so this relies on initData having registered it on the same presenter activity.
    LoginContract.Presenter contractPresenter = (LoginContract.Presenter)presenter;
    if (contractPresenter != null)
    {
      LoginPresenter loginPresenter = (LoginPresenter)contractPresenter;
      Activity activity = loginPresenter.activity;
      if (activity != null) {
        activity.unregisterReceiver(loginPresenter.loginReceiver);
      }
    }
    super.onDestroy();
  }
  
  @Override
  public BaseMvpPresenter createPresenter()
  {
    return new LoginPresenter();
  }
  
  @Override
  public void showLoginPage()
  {
    // Pops each type 1 through 5 in turn, which removes every named login screen and leaves only
    // what was added without a back-stack entry, such as the main fragment from initListener; then
    // presenter login restarts with the stored flags.
    replaceFragment(1);
    replaceFragment(2);
    replaceFragment(3);
    replaceFragment(4);
    replaceFragment(5);
    LoginContract.Presenter contractPresenter = (LoginContract.Presenter)presenter;
    if (contractPresenter != null) {
      contractPresenter.login(autoLogin, autoOpenMain);
    }
  }
  
  @Override
  public void initListener()
  {
    // Intent extras override the fields, and the current values (true by default) are used when an
    // extra is missing.
    autoLogin = getIntent().getBooleanExtra("key_is_auto_login", autoLogin);
    autoOpenMain = getIntent().getBooleanExtra("key_is_auto_open_main_activity", autoOpenMain);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    // A recreated activity keeps its restored fragments.
    if (supportFragmentManager.findFragmentById(R.id.fl_parent) == null) {
      transaction.add(R.id.fl_parent, new LoginMainFragment());
    }
    transaction.commit();
    // Phone entry is pushed on top of the base fragment right away, and then login starts with the
    // flags just read.
    switchFragment(2);
    LoginContract.Presenter contractPresenter = (LoginContract.Presenter)presenter;
    if (contractPresenter != null) {
      contractPresenter.login(autoLogin, autoOpenMain);
    }
  }
  
  @Override
  public void initData()
  {
    LoginContract.Presenter contractPresenter = (LoginContract.Presenter)presenter;
    if (contractPresenter != null)
    {
      LoginPresenter loginPresenter = (LoginPresenter)contractPresenter;
      Activity activity = loginPresenter.activity;
      if (activity != null) {
        // The presenter's receiver listens for the login broadcast action until onDestroy
        // unregisters it.
        activity.registerReceiver(loginPresenter.loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
      }
    }
  }
  
  @Override
  public void showLoginPhone()
  {
    switchFragment(5);
  }
  
  @Override
  public void showCodeCountdown(int countdown) {}
  
  @Override
  public void onCodeSent(String phone, int type)
  {
    // The phone is stored before the type check, so it is kept even for unknown types; type 1
    // opens code check 3 and type 2 opens code check 4.
    this.phone = phone;
    int fragmentType;
    switch (type)
    {
    default: 
      return;
    case 2: 
      fragmentType = 4;
      break;
    case 1: 
      fragmentType = 3;
    }
    switchFragment(fragmentType);
  }
  
  public final boolean isFragmentInBackStack(String name)
  {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Linear scan over the entry names; TextUtils.equals also lets a null name match an unnamed
    // entry.
    int count = supportFragmentManager.getBackStackEntryCount();
    int index = 0;
    while (index < count)
    {
      FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(index);
      if (TextUtils.equals(name, entry.getName())) {
        return true;
      }
      index += 1;
    }
    return false;
  }
  
  @Override
  public BaseView createView()
  {
    // The activity itself is the BaseView the presenter drives.
    return this;
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.constellation_activity_login;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    /**
     * Both flags travel as extras that initListener reads back; the activity is started only when
     * context is non-null.
     */
    public final void start(Context context, boolean autoLogin, boolean autoOpenMainActivity)
    {
      Intent intent = new Intent(context, LoginActivity.class);
      intent.putExtra("key_is_auto_login", autoLogin);
      intent.putExtra("key_is_auto_open_main_activity", autoOpenMainActivity);
      if (context != null) {
        context.startActivity(intent);
      }
    }
  }
}

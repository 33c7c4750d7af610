/*
 * An activity that hosts one fragment chosen by the caller. newIntent stores a Bundle and a
 * fragment Class in the intent, and onCreate creates that class by reflection, gives it the bundle
 * as arguments and places it in the container. The theme and status-bar flags are set before
 * super.onCreate and setContentView, while the window is not yet built. Back presses, activity
 * results and restarts are passed to the hosted fragment when one exists.
 */
package com.velviria.talvavan.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.talvavan.login.R;

import base.app.ui.activity.BaseActivity;
import app.account.login.core.base.BaseFragment;
import app.webpay.view.BasePayFragment;

public class LoginDisplayActivity extends BaseActivity {


  public BaseFragment fragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {


    final Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    Bundle bundle = intent.getBundleExtra("display_fragment_data");

    // 判断Bundle是否登录
    if (bundle != null && bundle.getBoolean("display_fragment_is_login", false))
      setTheme(R.style.Talvavan_Login_Login_Theme);


    // A resource boolean turns on dark status-bar icons. On API 23 and later this uses the
    // light-status-bar flag; below API 23 the status bar gets a fixed grey colour instead.
    boolean isStatusText = getResources().getBoolean(R.bool.talvavan_login_status_text);
    if (isStatusText){
      Window window = getWindow();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
      }else{
        window.setStatusBarColor(0xff909090);
      }

    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.talvavan_login_base_act);


    @SuppressWarnings("unchecked")
    Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("display_fragment_clazz");

    // With no class extra, the activity stays open with an empty container.
    if (fragmentClass == null) {
      return;
    }

    try {
      // newInstance needs an accessible no-argument constructor. If the class cannot be created or
      // is not a BaseFragment, the method returns, the container stays empty and fragment stays
      // null.
      Object obj = fragmentClass.newInstance();
      if (obj != null && obj instanceof BaseFragment) {
        fragment = (BaseFragment) obj;
      } else {

        return;
      }
    } catch (Exception e) {

      return;
    }

    // The whole bundle becomes the fragment's arguments, including the login flag read above.
    if (bundle != null)
      fragment.setArguments(bundle);

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.talvavan_login_container, fragment);
    ft.commit();

  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Runs each time the activity returns from the stopped state, so the fragment can hide the
    // system UI again.
    if (fragment != null)
      fragment.hideSystemUI();
  }

  /**
   * The Class is put in as a Serializable extra, and onCreate reads it back with
   * getSerializableExtra.
   */
  public static Intent newIntent(Context context, Class<?> clazz, Bundle bundle) {
    Intent intent = new Intent(context, LoginDisplayActivity.class);
    intent.putExtra("display_fragment_data", bundle);
    intent.putExtra("display_fragment_clazz", clazz);
    return intent;
  }

  public static void start(Context context, Class<?> clazz) {
    Intent intent = newIntent(context, clazz, null);
    // A non-Activity context has no task to start in, so FLAG_ACTIVITY_NEW_TASK is needed for
    // startActivity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Same as start, but it also carries a bundle and swallows any exception thrown by
   * startActivity.
   */
  public static void startSafely(Context context, Class<?> clazz, Bundle bundle) {
    Intent intent = newIntent(context, clazz, bundle);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(intent);
    } catch (Exception e) {
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (fragment != null)
      fragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onBackPressed() {
    // A fragment that returns true has handled the back press itself; otherwise the default back
    // handling runs.
    if (fragment != null && fragment.onBackPressed())
      return;
    super.onBackPressed();
  }
}

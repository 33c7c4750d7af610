/*
 * Abstract base for the live module's activities. onCreate inflates the subclass layout and tints
 * the navigation bar. It then gives each presenter from getPresenters this activity and registers
 * it as a lifecycle observer, and finally runs initView, initData and initListeners in that order.
 * The activity also owns one lazily created loading dialog, which is dismissed in onDestroy, and
 * it forwards activity results to the presenters.
 */
package app.live.base;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import live.dialog.LoadingDialog;
import live.sdk.LiveSdk;

import app.base.TrackedCompatActivity;

import java.util.List;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.base.BaseLivePresenter;

/**
 * 描述：全局activity的基类
 */
public abstract class BaseLiveActivity extends TrackedCompatActivity {

    public abstract int getLayoutId();

    public abstract List<BaseLivePresenter> getPresenters();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    public final void showToast(String msg) {

        // A null or empty message returns here and shows no toast; the toast uses the application
        // context held by LiveSdk rather than this activity.
        if ((msg == null || ((msg.length() == 0) ? 1 : 0) != 0)) {
            return;
        }
        if (msg.length() != 0) {
            Application application = LiveSdk.application;
            Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // API 23 and above use the getColor overload that takes a theme; older versions fall back
        // to the single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            Application application = LiveSdk.application;
            getWindow().setNavigationBarColor(
                    application.getResources().getColor(R.color.xz_live_color_nav_bar, LiveSdk.application.getTheme())
            );
        } else {
            Application application = LiveSdk.application;
            getWindow().setNavigationBarColor(
                    application.getResources().getColor(R.color.xz_live_color_nav_bar)
            );
        }

        // getPresenters may return null, which means no presenters. Each presenter gets its
        // activity before it is added as an observer, so its lifecycle callbacks can already use
        // it.
        List<BaseLivePresenter> presenters = getPresenters();
        if (presenters != null) {
            for (BaseLivePresenter iPresenter : presenters) {
                iPresenter.activity = this;
                getLifecycle().addObserver(iPresenter);
            }
        }

        // The view hooks run only after setContentView and presenter wiring, so initView can find
        // views and initData can use presenters.
        initView();
        initData();
        initListeners();
    }

    /**
     * Created on the first showLoading call and reused after that; it stays null until then.
     */
    public LoadingDialog loadingDialog;

    /**
     * If the dialog is already visible, it is not shown again; the text is still updated, so a
     * second call only changes the message.
     */
    public final void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                LoadingDialog dialog = loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
            loadingDialog.setContentText(msg);
        }
    }

    /**
     * The string and flag arguments are ignored and the dialog is always shown with null text.
     */
    public static void showLoading$default(BaseLiveActivity baseLiveActivity, String str, int i1, Object obj) {
        baseLiveActivity.showLoading(null);
    }

    /**
     * Shows the loading dialog without text (what the Kotlin screens call).
     */
    public final void showLoading() {
        showLoading$default(this, null, 1, null);
    }

    /**
     * Does nothing if the dialog was never created or is not showing; the instance is kept for the
     * next showLoading.
     */
    public final void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        LoadingDialog loadingDialog2 = loadingDialog;
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            LoadingDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getPresenters is called again here, so results go to whatever list it returns now, after
        // the framework's own handling.
        List<BaseLivePresenter> presenters = getPresenters();
        if (presenters != null) {
            for (BaseLivePresenter iPresenter : presenters) {
                iPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}

package app.bootstrap;

import app.support2.AppHelpers;
import android.app.Activity;
import android.view.View;

import app.constellation.util.EventReporter;
import live.sdk.LiveSdk.ActivityFilter;
import app.service.LoginDialogListener;
import app.dialog2.LoginDialog;

/**
 * 在可见的 Activity 上弹出游客模式引导登录弹窗。
 */
public final class GuestLoginPrompter implements ActivityFilter {

    /**
     * Returns true whenever activity is non-null and nobody is signed in (checkManagerReady is false). This holds even when the
     * decor view is hidden and no dialog appears.
     */
    @Override
    public boolean canShow(Activity activity) {
        // 依据 LoginMsgHandler.getMsgHandler() 的状态判断
        if (activity != null && !AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            boolean isReady = true;
            android.view.View decorView = activity.getWindow().getDecorView();
            // The dialog shows only on a visible window, and the event is reported once for each
            // shown dialog.
            if (decorView.getVisibility() == View.VISIBLE) {
                LoginDialog dialog = new LoginDialog(activity);
                dialog.listener = new LoginDialogListener(dialog, activity);
                dialog.show();
                EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null);
            }
            return isReady;
        } else {
            return false;
        }
    }
}

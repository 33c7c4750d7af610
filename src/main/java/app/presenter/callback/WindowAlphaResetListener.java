/*
 * When the popup is dismissed, sets the presenter's activity window alpha back to 1f, fully
 * opaque, whatever value it had while the popup was open; nothing happens without an activity.
 */
package app.presenter.callback;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import omg.xingzuo.liba_core.mvp.presenter.SystemNotificationPresenter;

/**
 * PopupWindow消失后的回调函数
 */
public final class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
    public final SystemNotificationPresenter presenter;

    public WindowAlphaResetListener(SystemNotificationPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss() {
        Activity activity = this.presenter.activity;
        if(activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Changing the returned params alone does not apply them; setAttributes must be called
            // to apply the new alpha to the window.
            layoutParams.alpha = 1f;
            window.setAttributes(layoutParams);
        }
    }
}

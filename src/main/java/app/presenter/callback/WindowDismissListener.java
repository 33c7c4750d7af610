/*
 * When a popup window closes, restores the presenter's activity window to full opacity, whatever
 * alpha it had while the popup was open.
 */
package app.presenter.callback;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class WindowDismissListener implements PopupWindow.OnDismissListener {
    public final NiceFriendWeatherPresenter presenter;

    @Override
    public final void onDismiss() {
        Activity baseAct = this.presenter.activity;
        if (baseAct != null) {
            Window window = baseAct.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            // getAttributes returns the params object, and the alpha change only takes effect once
            // it is passed back through setAttributes; with no activity, nothing is changed.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0F;
            window.setAttributes(lp);
        }

        return;
    }

    public WindowDismissListener(NiceFriendWeatherPresenter presenter) {
        this.presenter = presenter;
    }
}

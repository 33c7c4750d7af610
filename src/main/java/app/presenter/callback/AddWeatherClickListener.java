/*
 * Handles a click on the add-weather option by opening SuperStarWeatherAddActivity from the
 * presenter's activity and then closing the presenter's popup window.
 */
package app.presenter.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import omg.xingzuo.liba_core.ui.activity.SuperStarWeatherAddActivity;

public final class AddWeatherClickListener extends ViewClickListener {
    public final NiceFriendWeatherPresenter presenter;

    @Override
    public void onViewClick(View view) {
        Activity activity = presenter.activity;
        if (activity != null) {
            activity.startActivity(new Intent(presenter.activity, SuperStarWeatherAddActivity.class));
        }
        // The popup is closed even when the presenter has no activity and no screen was started.
        PopupWindow popupWindow = presenter.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public AddWeatherClickListener(NiceFriendWeatherPresenter niceFriendWeatherPresenter) {
        this.presenter = niceFriendWeatherPresenter;
    }
}

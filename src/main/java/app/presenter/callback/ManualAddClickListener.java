/*
 * Logs the manual-add click to analytics, opens ChangeRecordActivity with a null second argument,
 * and then closes the presenter's popup.
 */
package app.presenter.callback;

import android.view.View;
import android.widget.PopupWindow;
import app.constellation2.ConstellationApp;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import omg.xingzuo.liba_core.ui.activity.ChangeRecordActivity;

public final class ManualAddClickListener extends ViewClickListener {
    public final NiceFriendWeatherPresenter presenter;

    @Override
    public void onViewClick(View view) {
        ConstellationApp constellationApp = ConstellationApp.getInstance();
        AnalyticsHelper.logEventWithValue(constellationApp, "V102_friend_write_add_click：手动添加好友档案", "手动添加好友档案好友天气首页");
        // presenter.activity is passed to start as it is, with no null check in this listener.
        ChangeRecordActivity.Companion.start(presenter.activity, null);
        PopupWindow popupWindow = presenter.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public ManualAddClickListener(NiceFriendWeatherPresenter niceFriendWeatherPresenter) {
        this.presenter = niceFriendWeatherPresenter;
    }
}

/*
 * When the dialog it is attached to is dismissed, this listener tells the friend-weather
 * presenter's current view to show its save state as true. Nothing happens if the presenter has no
 * view at that moment.
 */
package app.presenter.callback;

import android.content.DialogInterface;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import app.presenter.view.NiceFriendView;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

public final class FriendWeatherDismissListener implements DialogInterface.OnDismissListener {
    public final NiceFriendWeatherPresenter presenter;

    public FriendWeatherDismissListener(NiceFriendWeatherPresenter niceFriendWeatherPresenter, FriendWeatherDetailBean friendWeatherDetailBean) {
        this.presenter = niceFriendWeatherPresenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        NiceFriendView niceFriendView = this.presenter.view;
        if (niceFriendView != null) {
            niceFriendView.showSaveState(true);
        }
    }
}

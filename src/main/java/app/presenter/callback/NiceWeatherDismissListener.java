/*
 * Dismiss listener for the friend-weather screen. Whenever the dialog closes, however it was
 * closed, it tells the presenter's view to show the saved state as true, provided a view is
 * attached at that moment.
 */
package app.presenter.callback;

import android.content.DialogInterface;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import app.presenter.view.NiceFriendView;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

public final class NiceWeatherDismissListener implements DialogInterface.OnDismissListener {
    public final NiceFriendWeatherPresenter presenter;

    public NiceWeatherDismissListener(NiceFriendWeatherPresenter niceFriendWeatherPresenter, FriendWeatherDetailBean friendWeatherDetailBean) {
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

package app.fortune.cesuan.mvp.callback;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import omg.xingzuo.liba_core.ui.activity.StarAlloyActivity;

/**
 * Star entry of the friend-weather add popup: opens the star pairing page, then closes the popup.
 */
public final class StarAddClickListener extends ViewClickListener {
    public final NiceFriendWeatherPresenter presenter;

    public StarAddClickListener(NiceFriendWeatherPresenter niceFriendWeatherPresenter) {
        this.presenter = niceFriendWeatherPresenter;
    }

    @Override
    public void onViewClick(View view) {
        presenter.activity.startActivity(new Intent(presenter.activity, StarAlloyActivity.class));
        PopupWindow popupWindow = presenter.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

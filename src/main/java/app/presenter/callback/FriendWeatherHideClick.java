/*
 * Click handler that dismisses the friend-weather presenter's pendingDialog bottom sheet, read at
 * click time. It differs from the close-click handler only in which dialog field it targets. It
 * does nothing if that field is null.
 */
package app.presenter.callback;

import android.view.View;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FriendWeatherHideClick extends ViewClickListener {
    public final NiceFriendWeatherPresenter presenter;

    public FriendWeatherHideClick(NiceFriendWeatherPresenter niceFriendWeatherPresenter, FriendWeatherDetailBean friendWeatherDetailBean) {
        this.presenter = niceFriendWeatherPresenter;
    }

    @Override
    public void onViewClick(View view) {
        BottomSheetDialog appDialog = this.presenter.pendingDialog;
        if (appDialog != null) {
            appDialog.dismiss();
        }
    }
}

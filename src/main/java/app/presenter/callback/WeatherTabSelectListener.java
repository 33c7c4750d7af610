/*
 * Handles a choice in the presenter's bottom list menu. It closes the menu, then position 0 shows
 * the view's nice-friend empty state, position 1 takes a photo, and position 2 picks an image. Any
 * other position only closes the menu.
 */
package app.presenter.callback;

import android.view.View;

import ui.recycler.adapter.OnItemClickListener;
import app.constellation.util.BottomListDialog;
import app.constellation.util.PhotoPicker;
import app.presenter.view.NiceFriendView;

import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

public final class WeatherTabSelectListener implements OnItemClickListener {
    public final NiceFriendWeatherPresenter presenter;

    public WeatherTabSelectListener(NiceFriendWeatherPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    // OnItemClickListener 接口方法实现
    @Override
    public final void onItemClick(View view, int position) {
        // The menu is closed first, whatever the position.
        BottomListDialog bottomListDialog = this.presenter.listMenu;
        if(bottomListDialog != null) {
            bottomListDialog.dismiss();
        }

        // For example, position 3 or -1 matches none of the branches, so nothing happens after the
        // menu closes.
        if(position != 0) {
            if(position != 1) {
                if(position == 2) {
                    PhotoPicker photoPicker = this.presenter.photoPicker;
                    // Both photo actions are skipped when the presenter has no PhotoPicker.
                    if(photoPicker != null) {
                        photoPicker.pickImage();
                    }
                }
            }
            else {
                PhotoPicker photoPicker = this.presenter.photoPicker;
                if(photoPicker != null) {
                    photoPicker.takePhoto();
                }
            }
        }
        else {
            NiceFriendView niceAndWeatherView = presenter.view;
            if(niceAndWeatherView != null) {
                niceAndWeatherView.showNiceFriendEmpty();
            }
        }
    }
}

/*
 * Binds one track's name and URL to a click that applies it through VideoPresenter.
 * presenter.firstLoad guards against applying it twice.
 */
package app.presenter.callback;

import android.view.View;
import app.presenter.view.PhoneCodeView;
import app.constellation2.ConstellationApp;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Applies the chosen music once: the first click while firstLoad is false runs the set-up and
 * sets the flag; later clicks only show a toast.
 */
public final class MusicSetClickListener extends ViewClickListener {
    public final String musicName;
    public final String musicUrl;
    public final VideoPresenter presenter;


    @Override
    public void onViewClick(View view) {
        PhoneCodeView phoneCodeView;
        if (!presenter.firstLoad) {
            PhoneCodeView phoneCodeView2 = presenter.view;
            if (phoneCodeView2 != null) {
                phoneCodeView2.showCodeSent();
            }
            // The music is stopped and the dialog in rootView is closed before the new name and
            // URL are handed on.
            VideoPresenter.stopMusic(presenter);
            AppCompatDialog popupDialog = presenter.rootView;
            if (popupDialog != null) {
                popupDialog.dismiss();
            }
            // musicName goes to setSongUseText and musicUrl to the view's showCodeError; these are
            // the only places the stored fields are used.
            presenter.setSongUseText(musicName);
            PhoneCodeView phoneCodeView3 = presenter.view;
            if (phoneCodeView3 != null) {
                phoneCodeView3.showCodeError(musicUrl);
            }
            phoneCodeView = presenter.view;
            if (phoneCodeView != null) {
                String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_setting_music_default_success);
                phoneCodeView.showToast(string);
            }
            // The flag is set last and lives on the presenter, so every MusicSetClickListener
            // bound to the same presenter only toasts from now on.
            presenter.firstLoad = true;
            return;
        }
        // Reached when firstLoad is already true. Nothing changes and only the again-default text
        // is toasted.
        PhoneCodeView phoneCodeView4 = presenter.view;
        if (!(phoneCodeView4 == null)) {
            String string2 = ConstellationApp.getInstance().getResources().getString(R.string.constellation_setting_music_again_default);
            phoneCodeView4.showToast(string2);
        }
    }

    public MusicSetClickListener(VideoPresenter videoPresenter, String musicName, String musicUrl) {
        this.presenter = videoPresenter;
        this.musicName = musicName;
        this.musicUrl = musicUrl;
    }
}

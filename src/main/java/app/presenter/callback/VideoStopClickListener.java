/*
 * On click, shows the presenter's loading state and asks VideoPresenter to load the music list.
 * Nothing in this listener dismisses that loading.
 */
package app.presenter.callback;

import android.view.View;
import app.ui.base.BaseView;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;

public final class VideoStopClickListener extends ViewClickListener {
    public final VideoPresenter presenter;


    @Override
    public void onViewClick(View view) {
        BaseView baseView = presenter.view;
        if (baseView != null) {
            baseView.showLoading(null);
        }
        // The list is requested even when no view is attached to show loading.
        presenter.loadMusicList();
    }

    public VideoStopClickListener(VideoPresenter videoPresenter, String musicName, String musicUrl) {
        this.presenter = videoPresenter;
    }
}

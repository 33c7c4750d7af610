/*
 * Stops the presenter's music through VideoPresenter.stopMusic whenever the dialog it is attached
 * to is dismissed, however it closes; only the presenter argument is kept.
 */
package app.presenter.callback;

import android.content.DialogInterface;

import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;

public final class VideoDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPresenter presenter;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        VideoPresenter.stopMusic(this.presenter);
    }

    public VideoDismissListener(VideoPresenter presenter, String text, String extra) {
        super();
        this.presenter = presenter;
    }
}

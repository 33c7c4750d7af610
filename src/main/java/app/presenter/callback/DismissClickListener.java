/*
 * Closes the presenter's dialog, held in rootView, when the bound view is clicked; a missing
 * dialog is ignored.
 */
package app.presenter.callback;

import android.view.View;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;
import androidx.appcompat.app.AppCompatDialog;

public final class DismissClickListener extends ViewClickListener {
    public final VideoPresenter presenter;

    @Override
    public void onViewClick(View view) {
        AppCompatDialog popupDialog = presenter.rootView;
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    public DismissClickListener(VideoPresenter videoPresenter, String musicName, String musicUrl) {
        this.presenter = videoPresenter;
    }
}

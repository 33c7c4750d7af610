/*
 * Handles a share result by hiding the record view's loading indicator, if a view is attached, and
 * then toasting the result message. The toast appears even with no view, and the platform and
 * result code play no part.
 */
package app.presenter.callback;

import app.constellation.ShareHelper;
import app.constellation.util.ToastHelper;
import app.presenter.view.RecordDetailView;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

public final class ErrorListener implements ShareHelper.ShareCallback {
    public final MyPresenter presenter;

    public ErrorListener(MyPresenter myPresenter) {
        this.presenter = myPresenter;
    }

    @Override
    public void onShareResult(String platform, int result, String message) {
        RecordDetailView recordDetailView = this.presenter.view;
        if (recordDetailView != null) {
            recordDetailView.dismissLoading();
        }
        ToastHelper.showToast(message);
    }
}

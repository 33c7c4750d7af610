/*
 * Receives a file path from a value callback. If the path is non-empty, it shows loading on the
 * welcome presenter's view and uploads the file through HttpApi with an UploadImageCallback bound
 * to the same presenter.
 */
package app.presenter.callback;

import app.presenter.view.TalvavanLoginView;
import app.login2.HttpApi;
import common.callback.ValueCallback;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;

public final class WelcomeCallback implements ValueCallback {
    public final WelcomePresenter presenter;

    public WelcomeCallback(WelcomePresenter welcomePresenter) {
        this.presenter = welcomePresenter;
    }

    @Override
    public void callback(Object value) {
        // The cast throws ClassCastException if anything other than a String or null arrives; a
        // null path does nothing.
        String path = (String) value;
        if (path != null) {
            WelcomePresenter welcomePresenter = this.presenter;
            if (welcomePresenter != null) {
                boolean empty = true;
                if (path.length() != 0) {
                    empty = false;
                }
                // An empty path returns without showing loading or uploading.
                if (!empty) {
                    TalvavanLoginView welcomeView = welcomePresenter.view;
                    if (welcomeView != null) {
                        welcomeView.showLoading(null);
                    }
                    // Loading is shown first; hiding it afterwards is left to UploadImageCallback.
                    HttpApi.instance.uploadFile(path, new UploadImageCallback(welcomePresenter));
                    return;
                }
                return;
            }
            throw null;
        }
    }
}

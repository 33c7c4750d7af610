/*
 * Handles the reply to an image upload for the welcome presenter's login view. A parsed reply
 * passes its data URL to the view. A request error, a null parse result or any exception while
 * reading the reply toasts an upload-photo error. Loading is hidden when the request finishes.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;

import app.constellation2.ConstellationApp;
import app.presenter.view.TalvavanLoginView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.UploadImageOssBean;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;
import http.callback.StringCallback;
import http.model.ApiResponse;

public final class UploadImageCallback extends StringCallback {
    public final WelcomePresenter presenter;

    public UploadImageCallback(WelcomePresenter welcomePresenter) {
        this.presenter = welcomePresenter;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        // The view gets a fixed upload-failure string rather than the parsed server error.
        super.onError(apiResponse);
        TalvavanLoginView talvavanLoginView = this.presenter.view;
        if (talvavanLoginView != null) {
            String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_upload_photo);
            talvavanLoginView.showToast(string);
        }
    }

    @Override
    public void onFinish() {
        TalvavanLoginView talvavanLoginView = this.presenter.view;
        if (talvavanLoginView != null) {
            talvavanLoginView.dismissLoading();
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String str;
        // A null response or body shows nothing, apart from the loading removal in onFinish.
        if (!(apiResponse == null || (str = apiResponse.body) == null)) {
            try {
                UploadImageOssBean uploadImageOssBean = GsonUtils.fromJson(str, UploadImageOssBean.class);
                if (uploadImageOssBean != null) {
                    TalvavanLoginView talvavanLoginView = this.presenter.view;
                    if (talvavanLoginView != null) {
                        // A null data object throws here and is caught below, so it also ends in
                        // the upload error toast. The return skips the fallback toast only after a
                        // successful hand-off.
                        talvavanLoginView.showTalvavanMessage(uploadImageOssBean.getData().getUrl());
                        return;
                    }
                }
                // Reached when parsing gives null, or when the bean parsed but no view is
                // attached. In the second case the view is still null, so nothing is shown.
                TalvavanLoginView talvavanLoginView3 = this.presenter.view;
                if (talvavanLoginView3 != null) {
                    String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_upload_photo);
                    talvavanLoginView3.showToast(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TalvavanLoginView talvavanLoginView2 = this.presenter.view;
                if (talvavanLoginView2 != null) {
                    String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_upload_photo);
                    talvavanLoginView2.showToast(string);
                }
            }
        }
    }
}

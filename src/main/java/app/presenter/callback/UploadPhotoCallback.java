/*
 * Handles the reply to a photo upload. The body is turned into an UploadImageOssBean by GsonUtils,
 * and a non-null bean sends its data url to the view's showRecordTitle. A null bean, an exception
 * during parsing or reading, or a network error shows the upload-error text. onFinish hides the
 * loading indicator.
 */
package app.presenter.callback;

import app.constellation2.ConstellationApp;
import app.presenter.view.RecordDetailView;

import com.talvavan.pay.http.GsonUtils;

import http.callback.StringCallback;
import http.model.ApiResponse;
import app.support2.AppHelpers;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.UploadImageOssBean;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

/**
 * 上传图片回调
 */
public final class UploadPhotoCallback extends StringCallback {
    /**
     * Its view receives every result; the field is set only by the constructor at the bottom of
     * the class.
     */
    public final MyPresenter presenter;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        RecordDetailView recordView = this.presenter.view;
        if(recordView != null) {
            AppHelpers.showStringRes(R.string.constellation_error_upload_photo, "ConstellationBaseApplica…esources.getString(resId)", recordView);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // A null response or null body ends silently; only onFinish then hides loading.
        if (response != null) {
            String data = response.body;
            if (data != null) {
                try {
                    // Parsing and reading sit inside the try. A bean whose getData() is null
                    // throws NullPointerException at getUrl(), and the catch shows the upload
                    // error.
                    UploadImageOssBean uploadImageOssBean = GsonUtils.fromJson(data, UploadImageOssBean.class);
                    if (uploadImageOssBean != null) {
                        RecordDetailView view = this.presenter.view;
                        if (view != null) {
                            view.showRecordTitle(uploadImageOssBean.getData().getUrl());
                            return;
                        }
                        return;
                    }
                    // Reached only when GsonUtils returned a null bean.
                    RecordDetailView view2 = this.presenter.view;
                    if (view2 != null) {
                        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_upload_photo);
                        view2.showToast(string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RecordDetailView view3 = this.presenter.view;
                    if (view3 != null) {
                        AppHelpers.showStringRes(R.string.constellation_error_upload_photo, "ConstellationBaseApplica…esources.getString(resId)", view3);
                    }
                }
            }
        }
    }

    @Override
    public void onFinish() {
        RecordDetailView recordView;
        recordView = this.presenter.view;
        if(recordView != null) {
            recordView.dismissLoading();
        }
    }

    public UploadPhotoCallback(MyPresenter presenter) {
          this.presenter = presenter;
    }
}

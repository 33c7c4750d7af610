/*
 * Receives a local image path, shows the record view's loading state and uploads the file. The
 * server reply goes to an upload-photo callback bound to the same presenter.
 */
package app.presenter.callback;

import common.util.log.LogUtil;
import common.callback.ValueCallback;
import app.login2.HttpApi;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;
import app.presenter.view.RecordDetailView;

public final class ImageUploadCallback implements ValueCallback {
    public final MyPresenter presenter;

    public ImageUploadCallback(MyPresenter myPresenter) {
        this.presenter = myPresenter;
    }

    @Override
    public void callback(Object obj) {
        String str = (String) obj;
        if (str != null) {
            MyPresenter myPresenter = this.presenter;
            LogUtil.log("日志", "图像地址为：" + str);
            // A null or empty path stops here, so neither the loading state nor an upload begins.
            if (!(str.length() == 0)) {
                RecordDetailView recordDetailView = myPresenter.view;
                if (recordDetailView != null) {
                    recordDetailView.showLoading(null);
                }
                HttpApi.instance.uploadFile(str, new UploadPhotoCallback(myPresenter));
            }
        }
    }
}

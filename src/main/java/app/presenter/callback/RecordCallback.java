/*
 * Loads record history for MyPresenter and reports it to its RecordDetailView. The body is parsed
 * by Gson into a RecordBean without decryption. Code 200 sends getData() to showRecordHistory, and
 * any other code toasts getMsg(). A null bean or a thrown exception toasts the error_data string,
 * and onFinish dismisses loading.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.RecordBean;

import app.presenter.view.RecordDetailView;
import app.constellation2.ConstellationApp;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

/**
 * MyPresenter 获取记录 回调
 */
public final class RecordCallback extends StringCallback {
    public final MyPresenter presenter;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        RecordDetailView view = presenter.view;
        if (view != null) {
            // The message comes from ErrorParser for the failed response; no fallback resource is
            // used here.
            String showMsg = ErrorParser.getErrorInfo(response).message;
            view.showToast(showMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (response == null) return;
        String body = response.body;
        if (body==null) return;
        try {
            RecordBean recordBean = GsonUtils.fromJson(body, RecordBean.class);
            if (recordBean != null) {
                // 已把结果交给页面时直接结束
                boolean handled = false;
                // For example, a bean with code 401 and msg "m" toasts "m"; the server message is
                // passed to showToast unchanged.
                if (recordBean.getCode() == 200) {
                    RecordDetailView view = presenter.view;
                    if (view != null) {
                        view.showRecordHistory(recordBean.getData());
                        handled = true;
                    }
                } else {
                    RecordDetailView view = presenter.view;
                    if (view != null) {
                        view.showToast(recordBean.getMsg());
                        handled = true;
                    }
                }
                if (handled) {
                    return;
                }
            }
            // Reached for a null bean, or when the chosen branch found no view, in which case this
            // check also fails.
            RecordDetailView view = presenter.view;
            if (view != null) {
                String resourceString = ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_data);
                view.showToast(resourceString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordDetailView view = presenter.view;
            if (view != null) {
                String resourceString =
                        ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_data);
                view.showToast(resourceString);
            }
        }

    }

    /**
     * Clears the loading indicator; neither success nor error does that here.
     */
    @Override
    public void onFinish() {
        RecordDetailView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }
    }

    /**
     * @param presenter 把所需要的参数传递进来
     */
    public RecordCallback(final MyPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}

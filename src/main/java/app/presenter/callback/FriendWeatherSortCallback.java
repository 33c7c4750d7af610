/*
 * Handles the record-list response for FriendWeatherManagePresenter and reports it to its
 * RecordView. The body is parsed directly by Gson into a RecordBean, with no decryption step. Code
 * 200 sends getData() to showRecords, and any other code sends getMsg() to showRecordMessage. A
 * null bean or a parse exception falls back to the error_data string, and onFinish dismisses
 * loading.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.RecordBean;

import app.presenter.view.RecordView;
import app.constellation2.ConstellationApp;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.FriendWeatherManagePresenter;

/**
 * 星缘、星缘天气记录 回调
 */
public final class FriendWeatherSortCallback extends StringCallback {
    public final FriendWeatherManagePresenter presenter;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        RecordView view = presenter.view;
        if (view != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            // Errors, server messages and fallback text all go through showRecordMessage, so the
            // view shows them the same way.
            view.showRecordMessage(errorInfo.message);
        }
    }


    @Override
    public void onSuccess(ApiResponse<String> response) {
        String body;
        // The assignment inside the condition reads the body only after response is known to be
        // non-null.
        if (response == null || (body = response.body) == null) return;
        try {
            RecordBean recordBean = GsonUtils.fromJson(body, RecordBean.class);
            if (recordBean != null) {
                // 已把结果交给页面时直接结束
                boolean handled = false;
                // For example, code 500 with msg "x" shows "x", while code 200 passes getData() to
                // showRecords as is, even when that is null.
                if (recordBean.getCode() == 200) {
                    RecordView view = presenter.view;
                    if (view != null) {
                        view.showRecords(recordBean.getData());
                        handled = true;
                    }

                } else {
                    RecordView view = presenter.view;
                    if (view != null) {
                        view.showRecordMessage(recordBean.getMsg());
                        handled = true;
                    }
                }
                if (handled) {
                    return;
                }
            }
            // Reached for a null bean, or when either branch found the view null; in that case
            // this check fails too and nothing is shown.
            RecordView view = presenter.view;
            if (view != null) {
                String resourceString =
                        ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_data);
                view.showRecordMessage(resourceString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordView view = presenter.view;
            if (view != null) {
                String resourceString =
                        ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_data);
                view.showRecordMessage(resourceString);
            }

        }
    }

    @Override
    public void onFinish() {
        RecordView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }
    }

    /**
     * @param presenter 把所需要的参数传递进来
     */
    public FriendWeatherSortCallback(final FriendWeatherManagePresenter presenter) {
        super();
        this.presenter = presenter;
    }
}

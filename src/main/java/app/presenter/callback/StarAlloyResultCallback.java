/*
 * Handles the reply to a start-alloy request. Code 200 passes the result data to the presenter's
 * view, another code toasts the server message, and a request error toasts the parsed error.
 * Loading is hidden in onFinish.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;

import omg.xingzuo.liba_core.bean.StarAlloyResultBean;
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter;
import app.presenter.view.StarAlloyView;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class StarAlloyResultCallback extends StringCallback {
    public final StarAlloyPresenter presenter;

    public StarAlloyResultCallback(StarAlloyPresenter starAlloyPresenter) {
        this.presenter = starAlloyPresenter;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView != null) {
            ErrorParser.ErrorInfo parse = ErrorParser.getErrorInfo(apiResponse);
            starAlloyView.showToast(parse.message);
        }
    }

    @Override
    public void onFinish() {
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView != null) {
            starAlloyView.dismissLoading();
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String str;
        if (!(apiResponse == null || (str = apiResponse.body) == null)) {
            StarAlloyResultBean starAlloyResultBean = GsonUtils.fromJson(str, StarAlloyResultBean.class);
            // A null response, body or parse result shows nothing here, and only onFinish's
            // loading removal takes effect.
            if (starAlloyResultBean == null) {
                return;
            }
            // With code 200 but no view attached, the result is dropped without any toast.
            if (starAlloyResultBean.getCode() == 200) {
                StarAlloyView starAlloyView = this.presenter.view;
                if (starAlloyView != null) {
                    starAlloyView.showAlloyResult(starAlloyResultBean.getData());
                    return;
                }
                return;
            }
            StarAlloyView starAlloyView2 = this.presenter.view;
            if (starAlloyView2 != null) {
                starAlloyView2.showToast(starAlloyResultBean.getMsg());
            }
        }
    }
}

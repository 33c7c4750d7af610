/*
 * Handles the star-notice reply. The body is turned into a StarNoticeBean by GsonUtils. A code of
 * 200 shows its notice data, and any other code toasts its msg. A null response, null body or null
 * bean falls through to a final JSON-error toast. Network errors toast ErrorParser's message.
 */
package app.presenter.callback;

import app.constellation2.ConstellationApp;
import app.presenter.view.StarView;

import com.talvavan.pay.http.GsonUtils;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarNoticeBean;
import omg.xingzuo.liba_core.mvp.presenter.SuperStarPresenter;

public final class StarNoticeCallback extends StringCallback {
    public final SuperStarPresenter presenter;

    public StarNoticeCallback(SuperStarPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        StarView starView = this.presenter.view;
        if(starView != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            starView.showToast(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (response != null) {
            String data = response.body;
            if (data != null) {
                // No try block surrounds this parse, so any exception it throws leaves onSuccess
                // without a toast.
                StarNoticeBean starNoticeBean = GsonUtils.fromJson(data, StarNoticeBean.class);
                if (starNoticeBean != null) {
                    // The code is compared as a number here, not as a string as in the
                    // JSONObject-based callbacks.
                    if (starNoticeBean.getCode() == 200) {
                        StarView view = this.presenter.view;
                        if (view != null) {
                            view.showStarNotices(starNoticeBean.getData());
                        }
                    } else {
                        StarView view2 = this.presenter.view;
                        if (view2 != null) {
                            view2.showToast(starNoticeBean.getMsg());
                        }
                    }
                    // Returning keeps both the success case and the server-error case away from
                    // the fallback toast below.
                    return;
                }
            }
        }
        // Reached only when the response, its body or the parsed bean is null.
        StarView view3 = this.presenter.view;
        if (view3 != null) {
            String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
            view3.showToast(string);
        }
    }
}

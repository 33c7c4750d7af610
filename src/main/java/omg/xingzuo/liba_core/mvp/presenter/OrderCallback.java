/*
 * Reports the paged ask-order result to the view of the presenter held by its LoginCallback. It
 * echoes that callback's page and size so the view can tell which page answered.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import app.presenter.view.AskView;

import app.support2.AppHelpers;
import app.http.callback.JsonCallback;
import net.http.util.ErrorParser;
import http.model.ApiResponse;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskOrderBean;
import omg.xingzuo.liba_core.bean.AskOrderData;

public final class OrderCallback extends JsonCallback<AskOrderBean> {
    public final LoginCallback loginCallback;

    @Override
    public void onSuccess(ApiResponse<AskOrderBean> apiResponse) {
        if (apiResponse != null) {
            if (apiResponse.body != null) {
                AskOrderData data = apiResponse.body.getData();
                // Only a non-null response, body and data count as success; anything else falls
                // through to a generic data-error message.
                if (data != null) {
                    AskView askView = this.loginCallback.presenter.view;
                    if (askView != null) {
                        askView.showAskOrder(this.loginCallback.page, this.loginCallback.size, true, data, null);
                    }

                    return;
                }
            }
        }

        AskView askView = this.loginCallback.presenter.view;
        if (askView != null) {
            askView.showAskOrder(this.loginCallback.page, this.loginCallback.size, false, null, AppHelpers.getStringRes(R.string.constellation_error_data, "ConstellationBaseApplica\u2026esources.getString(resId)"));
        }

    }

    @Override
    public void onError(ApiResponse<AskOrderBean> apiResponse) {
        // After the base error handling, the message comes from ErrorParser rather than from the
        // response body.
        super.onError(apiResponse);
        AskView askView = this.loginCallback.presenter.view;
        if (askView != null) {
            askView.showAskOrder(this.loginCallback.page, this.loginCallback.size, false, null, ErrorParser.getErrorInfo(apiResponse).message);
        }

    }

    /**
     * The LoginCallback supplies the presenter, page and size used by both outcomes.
     */
    public OrderCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}

/*
 * Delivers a parsed ResultModel of orders to a ResultCallback, dropping the result when PayManager
 * reports the context invalid. Success and error both pass response.data, and errors are also
 * logged through OrderApi.saveErrorMessage, which is why the request is kept.
 */
package pay.order;

import android.content.Context;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.request.GetRequest;

import http.model.ApiResponse;
import pay.ui.PayManager;
import pay.ui.ResultCallback;

public final class ResultOrderCallback extends GsonCallback<ResultModel<PayOrderModel>> {

    public final Context context;
    public final ResultCallback callback;
    public final GetRequest request;

    public ResultOrderCallback(Context context, ResultCallback callback, GetRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(ApiResponse<ResultModel<PayOrderModel>> response) {
        if (PayManager.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onResult(response.data);
        }
    }

    @Override
    public void onError(ApiResponse<ResultModel<PayOrderModel>> response) {
        if (PayManager.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onResult(response.data);
        }
        OrderApi.saveErrorMessage(context, request, response);
    }
}

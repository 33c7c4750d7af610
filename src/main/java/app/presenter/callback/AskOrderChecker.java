/*
 * Checks whether the signed-in user has any ask orders and reports the answer as a Boolean through
 * the callback given to the constructor. When the token lookup succeeds, it sends one GET request
 * to the ask-orders endpoint. The JSON listener then turns the reply into true when the returned
 * list has entries, and into false otherwise. A failed token lookup, an error reply or a reply
 * missing its body or data is also reported as false.
 */
package app.presenter.callback;

import com.lzy.okgo.request.GetRequest;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import omg.xingzuo.liba_core.bean.AskOrderBean;
import omg.xingzuo.liba_core.bean.AskOrderData;

import app.login2.TokenHelper.TokenCallback;
import app.constellation2.ApiConfig;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;

/**
 * @description 查询是否有提问订单
 */
public final class AskOrderChecker implements TokenCallback {
    /**
     * Gets true only when the first page of orders holds at least one entry.
     */
    public final Function1<Boolean, Unit> resultCallback;

    public AskOrderChecker(Function1<Boolean, Unit> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(boolean success, String token, String userId) {
        // Without a token no request is made, and the caller hears false at once.
        if (success) {
            JsonCallback<AskOrderBean> listener = new JsonCallback<AskOrderBean>() {
                @Override
                public void onSuccess(ApiResponse<AskOrderBean> response) {
                    AskOrderData orderData;
                    AskOrderBean orderBean;
                    // A null at any step of response, body or data counts as no orders rather than
                    // as an error.
                    if (response != null && (orderBean = response.body) != null && (orderData = orderBean.getData()) != null) {
                        Function1<Boolean, Unit> callback = AskOrderChecker.this.resultCallback;

                        Collection list = orderData.getList();
                        // A null or empty list gives false, and a list of three orders gives true.
                        callback.invoke(!(list == null || list.isEmpty()));
                    } else {
                        AskOrderChecker.this.resultCallback.invoke(Boolean.FALSE);
                    }

                }

                @Override
                public void onError(ApiResponse<AskOrderBean> response) {
                    // The base error handling runs first, then the caller still gets a definite
                    // false.
                    super.onError(response);
                    AskOrderChecker.this.resultCallback.invoke(Boolean.FALSE);
                }
            };
            // The token goes in the Authorization header with type 0, page 1 and size 10. Only
            // emptiness matters, so one small page is enough.
            String url = ApiConfig.ASK_BASE_URL + ApiConfig.userTarotAsksPath;
            ((GetRequest)((GetRequest)((GetRequest)((GetRequest)(new GetRequest(url)).headers("Authorization", token)).params("type", 0, new boolean[0])).params("page", 1, new boolean[0])).params("size", 10, new boolean[0])).execute(listener);
        } else {
            this.resultCallback.invoke(Boolean.FALSE);
        }

    }
}

/*
 * Turns a token result into a yes/no answer delivered through a Kotlin Function1 callback. With a
 * token it requests page 1 of tarot asks, type 0, size 10, sending the token as the Authorization
 * header. It reports true only when the returned list has entries. A failed token step, a network
 * error, or a missing response, body or data all report false.
 */
package app.presenter.callback;

import app.constellation2.ApiConfig;
import app.login2.TokenHelper.TokenCallback;
import com.lzy.okgo.request.GetRequest;
import java.util.Collection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import omg.xingzuo.liba_core.bean.AskOrderBean;
import omg.xingzuo.liba_core.bean.AskOrderData;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;

public final class OrderStatusChecker implements TokenCallback {
    public final Function1<Boolean, Unit> callback;

    // Reports whether the user has at least one ask order.
    @Override
    public void onResult(boolean success, String token, String message) {
        if (success) {
            JsonCallback<AskOrderBean> listener = new JsonCallback<AskOrderBean>() {

                @Override
                public void onError(ApiResponse<AskOrderBean> response) {
                    super.onError(response);
                    callback.invoke(false);
                }

                @Override
                public void onSuccess(ApiResponse<AskOrderBean> response) {
                    AskOrderData data;
                    if (response == null || response.body == null || (data = response.body.getData()) == null) {
                        callback.invoke(false);
                    } else {
                        Function1<Boolean, Unit> resultCallback = callback;
                        Collection<?> list = data.getList();
                        // Example: a list of 3 orders gives true; an empty or null list gives
                        // false, the same as a missing response.
                        boolean hasOrders = false;
                        if (list != null && !list.isEmpty()) {
                            hasOrders = true;
                        }
                        resultCallback.invoke(Boolean.valueOf(hasOrders));
                    }

                }

            };

            ApiConfig apiConfig = ApiConfig.INSTANCE;
            String url = ApiConfig.ASK_BASE_URL + ApiConfig.userTarotAsksPath;
            ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) new GetRequest(url).headers("Authorization", token)).params("type", 0, new boolean[0])).params("page", 1, new boolean[0])).params("size", 10, new boolean[0])).execute(listener);
            return;
        }
        // Without a token no request is made and false is reported at once.
        callback.invoke(false);
    }

    public OrderStatusChecker(Function1<Boolean, Unit> callback) {
        this.callback = callback;
    }
}

/*
 * Keeps one process-wide cache of the user's fortune orders and fetches it over HTTP. Callers go
 * through Companion.getInstance and then loadOrders. loadOrders answers at once from orderList
 * when an earlier fetch succeeded and refresh is false; otherwise it calls fetchOrders.
 * fetchOrders sends a signed GET request. On a complete response it replaces orderList and sets
 * loaded before handing the list to the callback; on a failure the callback gets only an error
 * text.
 */
package app.constellation;



import app.http.callback.JsonCallback;
import net.http.util.ErrorParser;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.OrderListFortuneBean;
import omg.xingzuo.liba_core.bean.OrderListFortuneData;
import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;

import app.login2.HttpApi;

import app.support2.AppHelpers;

import pay.order.OrderApi;

public final class OrderListRepository {
    /**
     * volatile so that the double-checked read in getInstance sees a fully built object.
     */
    public static volatile OrderListRepository instance;
    public static final Companion companion = new Companion(null);
    /**
     * True only after a successful fetch; refresh resets it, and a failed fetch leaves it false,
     * so the next call fetches again.
     */
    public boolean loaded;
    /**
     * Callbacks receive this list itself rather than a copy, so a later fetch changes what earlier
     * callers hold.
     */
    public final ArrayList<OrderListFortuneDataX> orderList = new ArrayList<>();

    public interface OrderListCallback {
        void onOrdersLoaded(List<OrderListFortuneDataX> orders, String error);
    }

    public OrderListRepository(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    /**
     * With refresh false and a cached result, the callback runs synchronously with a null error;
     * otherwise the answer comes later from fetchOrders. Calls made before the first response
     * arrives each send their own request.
     */
    public final void loadOrders(boolean refresh, OrderListCallback orderListCallback) {
        if (refresh) {
            this.loaded = false;
        } else if (this.loaded) {
            if (orderListCallback != null) {
                orderListCallback.onOrdersLoaded(this.orderList, null);
                return;
            }
            return;
        }
        fetchOrders(orderListCallback);
    }

    public final void fetchOrders(final OrderListCallback orderListCallback) {
        HttpApi httpApi = HttpApi.instance;
        JsonCallback realCallback = new JsonCallback<OrderListFortuneBean>() {

            @Override
            public void onError(com.lzy.okgo.model.Response<OrderListFortuneBean> response) {
                super.onError(response);
                if (orderListCallback != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
                    orderListCallback.onOrdersLoaded(null, errorInfo.message);
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<OrderListFortuneBean> response) {
                OrderListFortuneBean orderListFortuneBean;
                OrderListFortuneData data;
                List<OrderListFortuneDataX> orders;
                // A missing response, body, data wrapper or inner list counts as a data error;
                // loaded and orderList stay unchanged.
                if (response == null || (orderListFortuneBean = response.body()) == null || (data = orderListFortuneBean.getData()) == null || (orders = data.getData()) == null) {
                    if (orderListCallback != null) {
                        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                        orderListCallback.onOrdersLoaded(null, string);
                        return;
                    }
                    return;
                }
                OrderListRepository repository = OrderListRepository.this;
                // The list is replaced rather than appended to, so repeated fetches don't
                // duplicate orders.
                repository.loaded = true;
                repository.orderList.clear();
                OrderListRepository.this.orderList.addAll(orders);
                if (orderListCallback != null) {
                    orderListCallback.onOrdersLoaded(OrderListRepository.this.orderList, null);
                }
            }
        };
        // The same path is used in the URL and in the HMAC headers.
        String url = ApiConfig.API_XZ_BASE_URL + ApiConfig.orderListPath;
        GetRequest request = new GetRequest<>(url);
        Request withDefaultHeaders = (GetRequest) request.headers(httpApi.defaultHeaders());
        // signMethod and the path feed OrderApi.buildHmacHeaders. Default, signature and token
        // headers are added in that order. The parameters type 1, page 1 and size 1000 ask for a
        // single page of at most 1000 orders.
        String signMethod = AppHelpers.getMethodName(request, "request");
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) withDefaultHeaders.headers(OrderApi.buildHmacHeaders(null, signMethod,
                ApiConfig.orderListPath))).headers(httpApi.tokenHeaders())).params("type", 1, new boolean[0])).params("page", 1, new boolean[0]))
                .params("size", 1000, new boolean[0])).execute(realCallback);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Double-checked locking: the unlocked read skips the lock once the instance exists, and
         * the second read under the lock stops two racing threads from each creating one.
         */
        public final OrderListRepository getInstance() {
            OrderListRepository orderListRepository = OrderListRepository.instance;
            if (orderListRepository == null) {
                synchronized (this) {
                    orderListRepository = OrderListRepository.instance;
                    if (orderListRepository == null) {
                        orderListRepository = new OrderListRepository(null);
                        OrderListRepository.instance = orderListRepository;
                    }
                }
            }
            return orderListRepository;
        }
    }
}

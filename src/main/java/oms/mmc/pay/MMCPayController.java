package oms.mmc.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lzy.okgo.request.GetRequest;

import app.login.LoginMsgHandler;
import http.callback.StringCallback;
import http.model.ApiResponse;
import pay.order.OrderApi;

/**
 * The pay module's callback types: what a pay channel reports of one payment, what a pay
 * screen's result reports of an order, and what is bought (ServiceContent); an instance loads the
 * signed-in user's coupons ("prizes") a page at a time.
 */
public class MMCPayController {
    public static final String PRIZE_PATH = "/order_app/v1/prizes";

    public Context context;

    public MMCPayController(Context context) {
        this.context = context;
    }

    /** Asks the orders host for one page of the user's prizes; the listener hears state 1 and the page's JSON, or 0. */
    public void getPrizes(int page, final PrizeListener listener) {
        GetRequest<String> request = new GetRequest<>(OrderApi.buildApiUrl(PRIZE_PATH));
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), PRIZE_PATH));
        request.headers(OrderApi.buildCommonHeaders(context));
        request.params("user_id", LoginMsgHandler.getMsgHandler().getUserId());
        request.params("page", String.valueOf(page));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                listener.onResult(response.body, 1);
            }

            @Override
            public void onError(ApiResponse<String> response) {
                listener.onResult(null, 0);
            }
        });
    }

    /** What one payment buys: a content version and its content (JSON). */
    public static class ServiceContent implements Parcelable {
        public int version;
        public String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        protected ServiceContent(Parcel in) {
            version = in.readInt();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ServiceContent> CREATOR = new Creator<ServiceContent>() {
            @Override
            public ServiceContent createFromParcel(Parcel in) {
                return new ServiceContent(in);
            }

            @Override
            public ServiceContent[] newArray(int size) {
                return new ServiceContent[size];
            }
        };
    }

    /** What a pay channel (Alipay, WeChat, UnionPay) reports of one payment. */
    public interface PayCallback {
        void onPaySuccess(String orderId);

        void onPayFailed(String orderId, String status);

        void onPayCancel(String orderId);
    }

    /** Hears that a legacy pay channel got its order from the server, before the payment opens. */
    public interface PayListener {
        void onOrderCreated(String orderId, int payType);
    }

    /** Hears a page of the user's coupons ("prizes"): the page's JSON, state 1 when it loaded. */
    public interface PrizeListener {
        void onResult(String data, int state);
    }

    /** What a screen that places an order hands on to hear of it (NetWordDialog keeps one). */
    public interface OnOrderResult {
    }

    /** A pay screen's result for an order: the order id with the product, server and content. */
    public interface OrderPayCallback {
        void onOrderPaySuccess(String orderId, String productId, String serverId, ServiceContent content);

        void onOrderPayFailed(String orderId, String productId, String serverId, ServiceContent content);

        void onOrderPayCancel(String orderId, String productId, String serverId, ServiceContent content);
    }
}

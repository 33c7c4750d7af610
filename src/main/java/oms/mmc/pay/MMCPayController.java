package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pay module's callback types: what a pay channel reports of one payment, what a pay
 * screen's result reports of an order, and what is bought (ServiceContent).
 */
public class MMCPayController {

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

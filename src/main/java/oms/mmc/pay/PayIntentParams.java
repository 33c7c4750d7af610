/*
 * Carries one payment's product, order and display settings between screens as a Parcelable. The
 * Parcel constructor reads ten strings, then two booleans as bytes, then the service content, in
 * exactly the order writeToParcel writes them, so a field added to one must go in the same place
 * in the other or every later field is read shifted.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment handed to a pay screen and back (extra "com_velviria_pay_intent_params"): the
 * product, the server and online ids, what is bought, and the order the payment made.
 */
public class PayIntentParams implements Parcelable {
    public String orderId;
    public String productid;
    public String serverid;
    public String onLineOrderId;
    public String onLineServerId;
    public String productName;
    public String productContent;
    public String productOriginPrice;
    public String couponTitle;
    public String prizeid;
    public boolean useCustomerProName;
    public boolean hiddenPrice;
    public MMCPayController.ServiceContent serviceContent;

    public PayIntentParams() {
    }

    /** A payment can be made only for a product. */
    public static boolean isValid(PayIntentParams params) {
        // A product id is what makes a payment: null params, a null productid or an empty one all
        // give false, while any other field may stay null.
        return params != null && params.productid != null && params.productid.length() > 0;
    }

    protected PayIntentParams(Parcel in) {
        orderId = in.readString();
        productid = in.readString();
        serverid = in.readString();
        onLineOrderId = in.readString();
        onLineServerId = in.readString();
        productName = in.readString();
        productContent = in.readString();
        productOriginPrice = in.readString();
        couponTitle = in.readString();
        prizeid = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        useCustomerProName = in.readByte() != 0;
        hiddenPrice = in.readByte() != 0;
        // The nested parcelable needs a class loader that can find ServiceContent; a null written
        // by writeToParcel reads back as null.
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(productid);
        dest.writeString(serverid);
        dest.writeString(onLineOrderId);
        dest.writeString(onLineServerId);
        dest.writeString(productName);
        dest.writeString(productContent);
        dest.writeString(productOriginPrice);
        dest.writeString(couponTitle);
        dest.writeString(prizeid);
        dest.writeByte((byte) (useCustomerProName ? 1 : 0));
        dest.writeByte((byte) (hiddenPrice ? 1 : 0));
        dest.writeParcelable(serviceContent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from a Parcel and to make typed
     * arrays of it.
     */
    public static final Creator<PayIntentParams> CREATOR = new Creator<PayIntentParams>() {
        @Override
        public PayIntentParams createFromParcel(Parcel in) {
            return new PayIntentParams(in);
        }

        @Override
        public PayIntentParams[] newArray(int size) {
            return new PayIntentParams[size];
        }
    };
}

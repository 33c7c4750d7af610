/*
 * Carries the in-app browser's page and pay settings between screens as a Parcelable. The Parcel
 * constructor reads seven strings, one boolean byte and one int in exactly the order writeToParcel
 * writes them, so both must change together.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the in-app browser is opened with (extra "com_velviria_web_intent_params"): the page, its
 * title, and what the page's pay bridge needs (app spell, channel, product, pay versions).
 */
public class WebIntentParams implements Parcelable {
    public String mUrl;
    public String mTitle;
    public String mAppSpell;
    public String mChannel;
    public String mProductId;
    public String mOnlinePayVersion;
    public String nwVersion;
    public boolean isgm;
    /** 1 pays through MMCPayActivity, any other value through PayActivity. */
    public int payVersion;

    /**
     * Leaves every string null, isgm false and payVersion 0, which is not 1 and so routes payment
     * through PayActivity.
     */
    public WebIntentParams() {
    }

    protected WebIntentParams(Parcel in) {
        mUrl = in.readString();
        mTitle = in.readString();
        mAppSpell = in.readString();
        mChannel = in.readString();
        mProductId = in.readString();
        mOnlinePayVersion = in.readString();
        nwVersion = in.readString();
        // The flag travels as one byte, and any non-zero value reads back as true.
        isgm = in.readByte() != 0;
        payVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mAppSpell);
        dest.writeString(mChannel);
        dest.writeString(mProductId);
        dest.writeString(mOnlinePayVersion);
        dest.writeString(nwVersion);
        dest.writeByte((byte) (isgm ? 1 : 0));
        dest.writeInt(payVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild the params from a Parcel, as when an Intent extra is
     * read, and to make arrays of them.
     */
    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel in) {
            return new WebIntentParams(in);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };
}

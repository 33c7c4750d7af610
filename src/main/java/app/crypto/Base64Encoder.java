package app.crypto;

import android.util.Base64;

/** Base64 of the HMAC signatures that the orders API's Authorization header carries: one line, no wrap. */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

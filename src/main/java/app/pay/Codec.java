package app.pay;

import android.util.Base64;

/** Opens the order content of a legacy pay answer: the server sends it as Base64. */
public final class Codec {

    private Codec() {
    }

    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.DEFAULT);
    }
}

package lib.common.tools.base.kit;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.velviria.talvavan.login.http.TokenModel;

import java.nio.charset.StandardCharsets;

import app.login.util.PrefUtil;

/**
 * Reading a login answer: its "data" field is the login JSON in Base64
 * ({"access_token": ..., "expired_at": ...}).
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    /** The login JSON inside the answer's data; "" when it is not Base64. */
    public static String decodeResponse(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The token of a decoded login JSON; null when it holds no access token. */
    public static TokenModel parseTokenModel(String json) {
        try {
            TokenModel model = new Gson().fromJson(json, TokenModel.class);
            return model == null || TextUtils.isEmpty(model.getAccessToken()) ? null : model;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Remembers the third-party way ("wechat", "qq") the user last signed in with. */
    public static void saveLoginType(String type) {
        PrefUtil.putString(null, "login_type", type);
    }
}

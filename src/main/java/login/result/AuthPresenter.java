package login.result;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import org.json.JSONObject;

import app.login.LoginMsgHandler;
import app.login.handler.LoginCallback;
import app.login.util.PrefUtil;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

/**
 * The account requests behind the login and profile screens: the signed-in user's info, the
 * profile update and the SMS code, on the account host (the one AccountApi's login reaches,
 * OrderApi.getApiHost()), with the kept token. Answers keep what they bring in LoginMsgHandler.
 */
public class AuthPresenter {

    /** Gets the user's info after a login; null when it could not be had. */
    public interface OnLoginResultListener {
        void onLoginResult(TalvavanUserInFo userInFo);
    }

    /** A page that shows the signed-in user (UserProfileFragment); null info leaves it as it is. */
    public interface LoginView {
        void updateUserInfo(TalvavanUserInFo userInfo);
    }

    /** Gets the profile as the server kept it. */
    public interface ProfileCallback {
        void onProfileUpdated(TalvavanUserInFo info);
    }

    /** The SMS code went out; or the server wants an image code first (its picture and key). */
    public interface SmsCodeListener {
        void onCaptchaLoaded(Bitmap bitmap, String key);

        void onSmsSuccess();
    }

    /** Whether the phone number already has an account. */
    public interface RegisterCheckListener {
        void sendVerifyCode(boolean registered);
    }

    static final String ACCOUNT_URL = "https://api.orders.example";
    static final String USER_INFO_PATH = "/auth/user/info";
    static final String SMS_PATH = "/auth/sms";

    public ProgressDialog progressDialog;

    /** A context whose screen is gone (or none at all) gets no more answers. */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Hands the finished login (or its failure) to the app's LoginCallback. */
    public static void saveLoginState(Context context, boolean success) {
        LoginCallback callback = LoginMsgHandler.getMsgHandler().loginCallback;
        if (callback != null) {
            callback.onLogin(context, success);
        }
    }

    public void showLoading(Activity activity) {
        hideLoading();
        if (isContextInvalid(activity)) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideLoading() {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The register screen is done: it closes. */
    public void onRegisterFinished(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static <R extends Request> R withToken(R request) {
        String token = LoginMsgHandler.getMsgHandler().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            request.headers("access_token", token);
        }
        return request;
    }

    /** The user info in an answer {"data": {...}}; null when it holds none. */
    static TalvavanUserInFo parseUserInfo(String body) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            return data == null ? null : new Gson().fromJson(data.toString(), TalvavanUserInFo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the signed-in user's info with the kept token and keeps it in LoginMsgHandler.
     * The listener gets the info, or null when there is no login or the server gave none.
     */
    public void requestLogin(final Context context, final OnLoginResultListener listener) {
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            listener.onLoginResult(null);
            return;
        }
        GetRequest<String> request = withToken(new GetRequest<String>(ACCOUNT_URL + USER_INFO_PATH));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                TalvavanUserInFo info = parseUserInfo(response.body);
                if (info != null) {
                    LoginMsgHandler.getMsgHandler().saveUserInfo(context, info);
                }
                listener.onLoginResult(info);
            }

            @Override
            public void onError(ApiResponse<String> response) {
                listener.onLoginResult(null);
            }
        });
    }

    /** requestLogin for a page that shows the user. */
    public void requestUserInfo(Context context, final LoginView view) {
        requestLogin(context, new OnLoginResultListener() {
            @Override
            public void onLoginResult(TalvavanUserInFo userInFo) {
                view.updateUserInfo(userInFo);
            }
        });
    }

    /** updateUserInfo for a page that shows the user: it shows the server's copy. */
    public void submitUserInfo(Context context, TalvavanUserInFo userInfo, final LoginView view) {
        submitProfile(context, userInfo, new OnLoginResultListener() {
            @Override
            public void onLoginResult(TalvavanUserInFo userInFo) {
                view.updateUserInfo(userInFo);
            }
        });
    }

    /**
     * Sends the changed profile; the server's copy is kept and handed to the callback. A refused
     * change shows the server's message and keeps the old profile.
     */
    public void updateProfile(final Context context, TalvavanUserInFo userInfo, final ProfileCallback callback) {
        submitProfile(context, userInfo, new OnLoginResultListener() {
            @Override
            public void onLoginResult(TalvavanUserInFo info) {
                if (info != null && callback != null) {
                    callback.onProfileUpdated(info);
                }
            }
        });
    }

    /** As updateProfile; the listener also hears of a refused change (null). */
    public void updateUserInfo(Context context, TalvavanUserInFo userInfo, OnLoginResultListener listener) {
        submitProfile(context, userInfo, listener);
    }

    private void submitProfile(final Context context, TalvavanUserInFo userInfo, final OnLoginResultListener listener) {
        PutRequest<String> request = withToken(new PutRequest<String>(ACCOUNT_URL + USER_INFO_PATH));
        request.params("nickname", userInfo.getNickName())
                .params("avatar", userInfo.getAvatar())
                .params("gender", userInfo.getGender())
                .params("birthday", userInfo.getBirthday())
                .params("timezone", userInfo.getTimezone())
                .params("province", userInfo.getProvince())
                .params("city", userInfo.getCity())
                .params("area", userInfo.getArea())
                .params("birth_province", userInfo.getBirthProvince())
                .params("birth_city", userInfo.getBirthCity())
                .params("birth_area", userInfo.getBirthArea())
                .params("married", userInfo.getMarried())
                .params("work_status", userInfo.getWorkStatus());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                hideLoading();
                TalvavanUserInFo info = parseUserInfo(response.body);
                if (info != null) {
                    LoginMsgHandler.getMsgHandler().saveUserInfo(context, info);
                }
                if (listener != null) {
                    listener.onLoginResult(info);
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                hideLoading();
                PrefUtil.showToast(context, ErrorParser.getErrorInfo(response).message);
                if (listener != null) {
                    listener.onLoginResult(null);
                }
            }
        });
    }

    /**
     * Asks the server to text a code to the phone (for login when forLogin, else for a new
     * account); an image code and its key go along when the user typed one. A refusal shows the
     * server's message.
     */
    public void sendSmsCode(final Activity activity, String imageCode, String imageKey, String phone, boolean forLogin, final SmsCodeListener listener) {
        PostRequest<String> request = withToken(new PostRequest<String>(ACCOUNT_URL + SMS_PATH));
        request.params("phone", phone).params("type", forLogin ? "login" : "register");
        if (!TextUtils.isEmpty(imageCode) && !TextUtils.isEmpty(imageKey)) {
            request.params("image_code", imageCode).params("image_key", imageKey);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                hideLoading();
                if (!isContextInvalid(activity) && listener != null) {
                    listener.onSmsSuccess();
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                hideLoading();
                if (!isContextInvalid(activity)) {
                    PrefUtil.showToast(activity, ErrorParser.getErrorInfo(response).message);
                }
            }
        });
    }
}

/*
 * Handles the server reply to a registration and drives the screen through AuthPresenter: it hides
 * the loading state, shows a result message and notifies the optional LoginCallback. In register
 * mode it only reports success. Otherwise it also reads the token from the response, stores the
 * login through LoginMsgHandler and logs a registration event. Nothing is done once AuthPresenter
 * reports the context as no longer usable.
 */
package login.result;

import android.content.Context;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TokenModel;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import http.callback.StringCallback;
import http.model.ApiResponse;
import app.datapick.log.DataTracker;
import app.user.base.core.event.LogEvent;
import app.account.common.lib.util.CollectionUtils;
import lib.common.tools.base.kit.LoginUtils;
import app.login.handler.LoginCallback;
import app.login.LoginMsgHandler;
import app.user.login.core.message.MessageHelper;

/**
 * 注册callback
 */
public class RegisterCallback extends StringCallback {

    public final AuthPresenter view;
    public final Context context;
    public final boolean register;
    public final MessageHelper toaster;
    public final LoginCallback listener;
    public RegisterCallback(AuthPresenter view, Context context, boolean register, MessageHelper toaster, LoginCallback listener) {
        this.view = view;
        this.context = context;
        this.register = register;
        this.toaster = toaster;
        this.listener = listener;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // An invalid context returns before hideLoading, so the loading state is left untouched.
        if (AuthPresenter.isContextInvalid(context)) {
            return;
        }
        view.hideLoading();
        toaster.showMessage(context, R.string.talvavan_login_hint_regist_fail);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (AuthPresenter.isContextInvalid(context)) {
            return;
        }
        view.hideLoading();

        // When register is true, success needs no body parsing, and the listener gets onRegister
        // rather than onLogin.
        if (register) {
            toaster.showMessage(context, R.string.talvavan_login_hint_regist_succ);
            if (listener != null) {
                listener.onRegister(context);
            }
            view.onRegisterFinished(context);
        } else {
            try {
                // The token arrives as a string in the data field of the JSON body and is decoded
                // by LoginUtils before parsing; a missing data field throws JSONException, which
                // ends in the failure message.
                JSONObject jsonObject = new JSONObject(response.body);
                String data = jsonObject.getString("data");
                data =  LoginUtils.decodeResponse(data);
                TokenModel model = LoginUtils.parseTokenModel(data);
                // A null model shows the failure message and returns without calling the listener
                // or onRegisterFinished.
                if (model == null) {
                    toaster.showMessage(context, R.string.talvavan_login_hint_regist_fail);
                    return;
                }
                LoginMsgHandler dbHandler = LoginMsgHandler.getMsgHandler();
                dbHandler.prepare(context);
                dbHandler.saveLogin(context, data, model);

                toaster.showMessage(context, R.string.talvavan_login_hint_regist_succ);
                // The registration event with way "phone" is sent only when CollectionUtils
                // reports no logged-in user, and that check runs after saveLogin.
                if (!CollectionUtils.isLoggedIn()) {
                    DataTracker.getInstance();
                    // 上报注册方式
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("$regist_way", "phone");
                    new LogEvent(map, null).send();
                }
                if (listener != null) {
                    listener.onLogin(context, true);
                }
                view.onRegisterFinished(context);
            } catch (JSONException e) {
                e.printStackTrace();
                toaster.showMessage(context, R.string.talvavan_login_hint_regist_fail);
            }

        }
    }
}

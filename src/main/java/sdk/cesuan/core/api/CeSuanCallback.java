/*
 * Turns the HTTP layer's string answers into one listener call. onSuccess and onCacheSuccess share
 * a single parse of the body's data array into CeSuanEntity objects. onError passes on the message
 * that ErrorParser extracts. Each path ends in exactly one onFail or onSuccess, or in no call at
 * all.
 */
package sdk.cesuan.core.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.http.GsonUtils;

import org.json.JSONObject;

import java.util.List;

import app.util2.CommonUtils;
import cesuan.talvavan.com.lib.model.CeSuanEntity;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import sdk.cesuan.core.api.listener.CeSuanListener;

/**
 * Reads the operating list of one group (location) for the listener: the answer's "data" array of
 * groups, from the network or from the request's cache. Nothing is delivered once the activity
 * that asked is gone.
 */
public final class CeSuanCallback extends StringCallback {
    public final CeSuanController controller;
    public final Activity activity;
    public final String groupName;
    public final CeSuanListener listener;

    public CeSuanCallback(CeSuanController controller, Activity activity, String groupName, CeSuanListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.groupName = groupName;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (CommonUtils.isActivityDestroyed(activity)) {
            return;
        }
        // Any parse failure, such as a body that is not JSON or has no data array, leaves list
        // null and is reported through onFail with a fixed message.
        List<CeSuanEntity> list = null;
        try {
            JSONObject body = new JSONObject(response.body);
            list = GsonUtils.fromJsonWithType(body.getJSONArray("data").toString(),
                    new TypeToken<List<CeSuanEntity>>() { }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            listener.onFail("数据异常，请稍后重试");
        } else {
            listener.onSuccess(list);
        }
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        // A cached answer goes through the same activity check and parsing as a network one.
        onSuccess(response);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // The base class handles the error first, and the listener hears of it only while the
        // activity is alive.
        super.onError(response);
        if (!CommonUtils.isActivityDestroyed(activity)) {
            listener.onFail(ErrorParser.getErrorInfo(response).message);
        }
    }
}

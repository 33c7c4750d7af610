/*
 * Parses the message-list response into a SystemMessageBean. On code 200 it clears the shared
 * MessageApi.messages cache, refills it with the returned data and hands that same shared list to
 * SystemMessageCallback.onSuccess. A server error passes the bean's msg to onError, a transport
 * error passes ErrorParser's message, and a null body or null bean passes a generic resource
 * string. ReadResponseHandler later changes the cached entries, so the list the caller received
 * reflects those read flags.
 */
package app.constellation;

import com.talvavan.pay.http.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.constellation2.ConstellationApp;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.SystemMessageBean;
import omg.xingzuo.liba_core.bean.SystemMessageData;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 获取消息列表
 */
public final class FetchResponseHandler extends StringCallback {
    /**
     * Nullable; when null, a 200 response still updates the cache, but no listener is told.
     */
    public final SystemMessageCallback callback;

    public FetchResponseHandler(SystemMessageCallback fetchCallback) {
        this.callback = fetchCallback;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        SystemMessageCallback fetchCallback = this.callback;
        if (fetchCallback != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
            Intrinsics.checkNotNullExpressionValue(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
            fetchCallback.onError(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        SystemMessageCallback fetchCallback;
        String str = apiResponse != null ? apiResponse.body : null;
        if (str != null) {
            SystemMessageBean systemMessageBean = GsonUtils.fromJson(str, SystemMessageBean.class);
            if (systemMessageBean != null) {
                // Stays null unless a callback was invoked. A null unit sends control to the
                // generic error path below, which itself returns when there is no callback.
                Unit unit = null;
                if (systemMessageBean.getCode() == 200) {
                    // The cache is created on the first successful fetch. The steps after this
                    // block clear it and refill it with the current data, so it holds only the
                    // latest response.
                    if (MessageApi.messages == null) {
                        MessageApi.messages = new ArrayList<>();
                        List<SystemMessageData> list = MessageApi.messages;
                        if (list != null) {
                            list.addAll(systemMessageBean.getData());
                        }
                    }
                    List<SystemMessageData> list2 = MessageApi.messages;
                    if (list2 != null) {
                        list2.clear();
                    }
                    List<SystemMessageData> list3 = MessageApi.messages;
                    if (list3 != null) {
                        list3.addAll(systemMessageBean.getData());
                    }
                    List<SystemMessageData> list4 = MessageApi.messages;
                    if (list4 != null) {
                        SystemMessageCallback fetchCallback2 = this.callback;
                        if (fetchCallback2 != null) {
                            fetchCallback2.onSuccess(list4);
                            unit = Unit.INSTANCE;
                        }
                    }
                } else {
                    SystemMessageCallback fetchCallback3 = this.callback;
                    if (fetchCallback3 != null) {
                        fetchCallback3.onError(systemMessageBean.getMsg());
                        unit = Unit.INSTANCE;
                    }
                }
                if (unit != null) {
                    return;
                }
            }
        }
        // Reached when the body is null, the parsed bean is null, or no callback ran above.
        fetchCallback = this.callback;
        if (fetchCallback == null) {
            return;
        }

        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
        Intrinsics.checkNotNullExpressionValue(string, "ConstellationBaseApplica…esources.getString(resId)");
        fetchCallback.onError(string);
    }

    @Override
    public void onFinish() {
        SystemMessageCallback fetchCallback = this.callback;
        if (fetchCallback != null) {
            // Forwarded whatever the outcome of the success or error handling was.
            fetchCallback.onFinish();
        }
    }
}

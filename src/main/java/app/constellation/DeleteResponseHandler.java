/*
 * Handles the HTTP response of a message deletion and turns it into listener calls. When the JSON
 * body has code "200" it calls onChanged with the deleted ids; otherwise it calls onSelected with
 * an error text. The finish notification is forwarded as onCancel. MessageApi.deleteMessages
 * creates one handler per request and stores the ids in it so they can be passed back on success.
 */
package app.constellation;

import app.constellation2.ConstellationApp;
import omg.xingzuo.liba_core.R;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

/**
 * 删除消息
 */
public final class DeleteResponseHandler extends StringCallback {
    /**
     * May be null; every callback below is skipped when it is.
     */
    public final ConstellationListener callback;
    public final String ids;

    public DeleteResponseHandler(ConstellationListener deleteCallback, String ids) {
        this.callback = deleteCallback;
        this.ids = ids;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        ConstellationListener deleteCallback = this.callback;
        if (deleteCallback != null) {
            // Transport-level failures pass ErrorParser's message through onSelected, the same
            // method used when the server refuses the deletion.
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
            Intrinsics.checkNotNullExpressionValue(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
            deleteCallback.onSelected(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        ConstellationListener deleteCallback;
        String str = apiResponse != null ? apiResponse.body : null;
        if (str != null) {
            try {
                // On the failure branch the body is parsed a second time to read "msg". If the
                // body is not JSON or lacks "code" or "msg", the exception lands in the catch and
                // the generic error string is sent instead.
                if (Intrinsics.areEqual(new JSONObject(str).getString("code"), "200")) {
                    ConstellationListener deleteCallback2 = this.callback;
                    if (deleteCallback2 != null) {
                        deleteCallback2.onChanged(this.ids);
                        return;
                    }
                    return;
                }
                ConstellationListener deleteCallback3 = this.callback;
                if (deleteCallback3 != null) {
                    deleteCallback3.onSelected(new JSONObject(str).getString("msg"));
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                deleteCallback = this.callback;
                if (deleteCallback == null) {
                    return;
                }
            }
        } else {
            deleteCallback = this.callback;
            if (deleteCallback == null) {
                return;
            }
        }
        // Reached only when the body is null or could not be parsed; both cases report the same
        // resource string.
        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
        Intrinsics.checkNotNullExpressionValue(string, "ConstellationBaseApplica…esources.getString(resId)");
        deleteCallback.onSelected(string);
    }

    @Override
    public void onFinish() {
        ConstellationListener deleteCallback = this.callback;
        if (deleteCallback != null) {
            deleteCallback.onCancel();
        }
    }
}

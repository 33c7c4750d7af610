/*
 * Handles the mark-read response. On JSON code "200" it splits the stored ids on "###", sets the
 * read flag to 1 on each cached MessageApi.messages entry whose push_id matches, then reports the
 * ids through onMessage. A non-200 code reports the body's msg through onFail, and a transport
 * error reports ErrorParser's message. A null or unparsable body reports a generic resource
 * string. The finish notification is forwarded as onRetry.
 */
package app.constellation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.constellation2.ConstellationApp;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.SystemMessageData;

import org.json.JSONObject;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

/**
 * 标记已读
 */
public final class ReadResponseHandler extends StringCallback {
    public final String ids;
    /**
     * Nullable; with a null callback the cache update still runs on success.
     */
    public final StatusCallback callback;

    public ReadResponseHandler(String ids, StatusCallback markReadCallback) {
        this.ids = ids;
        this.callback = markReadCallback;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        StatusCallback markReadCallback = this.callback;
        if (markReadCallback != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
            Intrinsics.checkNotNullExpressionValue(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
            markReadCallback.onFail(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        StatusCallback markReadCallback;
        String str = apiResponse != null ? apiResponse.body : null;
        if (str != null) {
            try {
                if (Intrinsics.areEqual(new JSONObject(str).getString("code"), "200")) {
                    // If no fetch has created the cache yet, nothing is marked locally, but the
                    // success callback still fires.
                    List<SystemMessageData> list = MessageApi.messages;
                    if (list != null) {
                        String str2 = this.ids;
                        String str3 = "###";
                        Intrinsics.checkNotNullParameter(str3, "jointFormat");
                        ArrayList<String> arrayList = new ArrayList<>();
                        try {
                            // For example, "a###b###c" yields ["a","b","c"], and each message with
                            // one of those push_ids is marked read. A null or empty ids string
                            // leaves the list empty, so no entry changes.
                            if (!(str2 == null || str2.length() == 0)) {
                                arrayList.addAll(StringsKt.split(str2, new String[]{str3}, false, 0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each cached message is compared with each id; a message matched more
                        // than once is simply set to 1 again.
                        for (Object obj : list) {
                            SystemMessageData systemMessageData = (SystemMessageData) obj;
                            for (Object obj2 : arrayList) {
                                String str4 = (String) obj2;
                                if (Intrinsics.areEqual(systemMessageData.getPush_id(), str4)) {
                                    systemMessageData.set_read(1);
                                }
                            }
                        }
                    }
                    StatusCallback markReadCallback2 = this.callback;
                    if (markReadCallback2 != null) {
                        markReadCallback2.onMessage(this.ids);
                        return;
                    }
                    return;
                }
                StatusCallback markReadCallback3 = this.callback;
                if (markReadCallback3 != null) {
                    // A missing "msg" throws here and is handled by the catch below, which sends
                    // the generic error string instead.
                    markReadCallback3.onFail(new JSONObject(str).getString("msg"));
                }
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                markReadCallback = this.callback;
                if (markReadCallback == null) {
                    return;
                }
            }
        } else {
            markReadCallback = this.callback;
            if (markReadCallback == null) {
                return;
            }
        }
        // Shared fallback for a null body and for any parse exception.
        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
        Intrinsics.checkNotNullExpressionValue(string, "ConstellationBaseApplica…esources.getString(resId)");
        markReadCallback.onFail(string);
    }

    @Override
    public void onFinish() {
        StatusCallback markReadCallback = this.callback;
        if (markReadCallback != null) {
            markReadCallback.onRetry();
        }
    }
}

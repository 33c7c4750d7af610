/*
 * Hooks the host app supplies to youth mode: a pre-request step for adjusting network parameters
 * and headers, plus notifications for adult-status changes and for a dialog being shown or closed.
 */
package youth.callback;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

public interface RequestInterceptor {
    /**
     * 网络请求发出前调用，可在此修改请求参数与请求头
     */
    void onBeforeRequest(Context context, HttpParams originParams, HttpHeaders originHeaders, String url, HttpMethod method);

    void onAdultChanged(boolean isAdult);

    void onShow(Context ctx);

    void onDialogClosed(Context ctx);
}

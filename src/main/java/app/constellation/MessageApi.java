/*
 * Sends three system-message requests (delete, mark read and list) to the same userMessagesPath
 * endpoint, varying only the HTTP method and parameters. Each request gets default headers, the
 * headers from OrderApi.buildHmacHeaders for its method name and path, and token headers. It then
 * runs with a response handler that turns the reply into calls on the caller's listener. The
 * static messages list is a shared cache: fetchMessages fills it and markRead's handler sets read
 * flags on its entries, so a mark-read changes local state only after a fetch has created the
 * list.
 */
package app.constellation;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import app.constellation2.ApiConfig;
import app.login2.HttpApi;
import kotlin.jvm.internal.Intrinsics;
import pay.order.OrderApi;
import omg.xingzuo.liba_core.bean.SystemMessageData;

//系统消息接口
public final class MessageApi {
    /**
     * Single shared instance; the class keeps no per-instance state.
     */
    public static final MessageApi instance = new MessageApi();

    /**
     * Null until the first fetch that returns code 200.
     */
    public static List<SystemMessageData> messages;

    //删除
    public final void deleteMessages(String ids, ConstellationListener deleteCallback) {
        // Fails with an exception before any request is built when ids is null.
        Intrinsics.checkNotNullParameter(ids, "ids");
        HttpApi httpApi = HttpApi.instance;
        DeleteResponseHandler newHandler = new DeleteResponseHandler(deleteCallback, ids);
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(newHandler, "callback");
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String apiXzBaseUrl = ApiConfig.API_XZ_BASE_URL + ApiConfig.userMessagesPath;
        DeleteRequest<String> delete = new DeleteRequest<>(apiXzBaseUrl);
        Request headers = delete.headers(httpApi.defaultHeaders());
        Intrinsics.checkNotNullExpressionValue(delete, "request");
        String method = delete.getMethod().toString();
        ApiConfig apiConfig3 = ApiConfig.INSTANCE;
        // The method string is read from the request itself, so these headers are derived from the
        // same verb the request sends; the body argument is null.
        HttpHeaders headers2 = OrderApi.buildHmacHeaders(null, method, ApiConfig.userMessagesPath);
        ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) headers.headers(headers2)).headers(httpApi.tokenHeaders()))
                .params("push_ids", ids, new boolean[0])).execute(newHandler);
    }

    //标记已读
    public final void markRead(String ids, StatusCallback readCallback) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        HttpApi httpApi = HttpApi.instance;
        ReadResponseHandler newHandler = new ReadResponseHandler(ids, readCallback);
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(newHandler, "callback");
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String apiXzBaseUrl = ApiConfig.API_XZ_BASE_URL + ApiConfig.userMessagesPath;
        // PATCH with push_ids and is_read set to 1. ReadResponseHandler updates the cached entries
        // only after the server answers code 200.
        PatchRequest<String> patch = new PatchRequest<>(apiXzBaseUrl);
        Request headers = patch.headers(httpApi.defaultHeaders());
        Intrinsics.checkNotNullExpressionValue(patch, "request");
        String method = patch.getMethod().toString();
        ApiConfig apiConfig3 = ApiConfig.INSTANCE;
        HttpHeaders headers2 = OrderApi.buildHmacHeaders(null, method, ApiConfig.userMessagesPath);
        ((PatchRequest) ((PatchRequest) ((PatchRequest) ((PatchRequest) headers.headers(headers2))
                .headers(httpApi.tokenHeaders())).params("push_ids", ids, new boolean[0]))
                .params("is_read", 1, new boolean[0])).execute(newHandler);
    }

    //消息列表
    public final void fetchMessages(SystemMessageCallback fetchCallback) {
        HttpApi httpApi = HttpApi.instance;
        FetchResponseHandler newHandler = new FetchResponseHandler(fetchCallback);
        Intrinsics.checkNotNullParameter(newHandler, "callback");
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String apiXzBaseUrl = ApiConfig.API_XZ_BASE_URL + ApiConfig.userMessagesPath;
        GetRequest<String> getRequest = new GetRequest<>(apiXzBaseUrl);
        Request headers = getRequest.headers(httpApi.defaultHeaders());
        Intrinsics.checkNotNullExpressionValue(getRequest, "request");
        String methodName = getRequest.getMethod().toString();
        ApiConfig apiConfig3 = ApiConfig.INSTANCE;
        HttpHeaders headers2 = OrderApi.buildHmacHeaders(null, methodName, ApiConfig.userMessagesPath);
        // Always asks for page 1, size 10 and all=1; there is no paging argument, and each
        // successful call replaces the cache.
        GetRequest getRequest2 = (GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest)
                headers.headers(headers2)).headers(httpApi.tokenHeaders())).params("page", 1, new boolean[0]))
                .params("size", 10, new boolean[0]))
                .params("all", 1, new boolean[0]);
        getRequest2.execute(newHandler);
    }

}

/*
 * Builds a GET request for the url typed to T, then suspends the calling coroutine in a
 * cancellable suspension to produce the T result.
 */
package omg.xingzuo.liba_base.net

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun <reified T> requestReportDetail(
    url: String,
    params: HttpParams,
    header: HttpHeaders,
    isUseCache: Boolean
): T {
    val request = GetRequest<T>(url)

    return suspendCancellableCoroutine {

    }
}

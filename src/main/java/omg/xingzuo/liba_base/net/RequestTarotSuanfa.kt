/*
 * Obtains a GET request for the url from MMCHttp instead of constructing one directly, then
 * suspends the caller in a cancellable suspension for a T result.
 */
package omg.xingzuo.liba_base.net

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.net.http.client.MMCHttp

suspend inline fun <reified T> requestTarotSuanfa(
    url: String,
    params: HttpParams,
    header: HttpHeaders,
    isUseCache: Boolean
): T {
    val request: GetRequest<T> = MMCHttp.get<T>(url)

    return suspendCancellableCoroutine {

    }
}

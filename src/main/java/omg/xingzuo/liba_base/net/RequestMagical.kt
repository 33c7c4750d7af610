/*
 * Builds a POST request for the url whose body is bodyRequest sent as JSON, then suspends the
 * caller in a cancellable suspension for a T result.
 */
package omg.xingzuo.liba_base.net

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun <reified T> requestMagical(
    url: String, bodyRequest: String,
    params: HttpParams, header: HttpHeaders,
    isUseCache: Boolean
): T {
    val request = PostRequest<T>(url).upJson(bodyRequest)
    return suspendCancellableCoroutine {

    }
}

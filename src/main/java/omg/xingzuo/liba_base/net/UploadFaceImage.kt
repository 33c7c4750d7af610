/*
 * Posts bodyRequest as a JSON body to url, then suspends the caller in a cancellable wait for a
 * value of type T.
 */
package omg.xingzuo.liba_base.net

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.net.http.client.MMCHttp

suspend inline fun < reified T> uploadFaceImage(url: String, bodyRequest: String, params: HttpParams, header: HttpHeaders, isUseCache: Boolean): T = coroutineScope {
    // Because the function is inline with a reified T, each call site's concrete result type is
    // passed to MMCHttp.post.
    val request = MMCHttp.post<T>(url).upJson(bodyRequest)
    suspendCancellableCoroutine<T> { continuation ->
    }
}

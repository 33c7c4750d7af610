package omg.xingzuo.liba_base.net

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.net.http.client.MMCHttp

/**
 * T is reified so the call site's type argument reaches MMCHttp.get, which in turn forces the
 * function to be inline.
 */
suspend inline fun < reified T> requestTarotSuanfa(url: String, params: HttpParams, header: HttpHeaders, isUseCache: Boolean): T = coroutineScope {
    val request: GetRequest<T> = MMCHttp.get<T>(url)
    suspendCancellableCoroutine<T> { continuation ->
    }
}

package oms.mmc.fast.vm

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.base.http.owner.model.HttpResult

/**
 * Any Throwable from block other than a CancellationException is returned as HttpResult(null, e) instead of thrown.
 */
suspend fun <T> CoroutineScope.doIOSuspend(block: suspend CoroutineScope.() -> T) = try {
    HttpResult(block(), null)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    e.printStackTrace()
    HttpResult<T>(null, e)
}

package oms.mmc.fast.vm

import kotlinx.coroutines.CoroutineScope
import oms.mmc.fast.vm.model.AsyncResult

/**
 * Any Throwable from block is returned as AsyncResult(null, e) instead of thrown.
 */
suspend fun <T> CoroutineScope.doIOSuspend(block: suspend CoroutineScope.() -> T) = try {
    AsyncResult(block(), null)
} catch (e: Throwable) {
    e.printStackTrace()
    AsyncResult<T>(null, e)
}

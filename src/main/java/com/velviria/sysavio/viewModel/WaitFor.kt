/*
 * Pauses the caller for the given milliseconds by sleeping an IO-dispatcher thread.
 */
package com.velviria.sysavio.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun wait(time: Long) = withContext(Dispatchers.IO) {
    Thread.sleep(time)
}

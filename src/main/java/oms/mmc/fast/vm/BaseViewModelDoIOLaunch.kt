/*
 * Runs the block in place on the receiver scope and returns its result.
 */
package oms.mmc.fast.vm

import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.doIOLaunch(block: suspend CoroutineScope.() -> T) = block()

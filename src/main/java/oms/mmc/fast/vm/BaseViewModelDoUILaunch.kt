/*
 * Runs the Unit-returning block in place on the receiver scope, starting no new coroutine.
 */
package oms.mmc.fast.vm

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.doUILaunch(block: suspend CoroutineScope.() -> Unit) = block()

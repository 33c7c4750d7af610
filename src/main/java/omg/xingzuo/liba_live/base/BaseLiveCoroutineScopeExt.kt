/*
 * Runs coroutines for a lifecycle owner on one main-thread scope: UI work, IO work wrapped in a
 * CoroutineResultBean, and IO work returned as a Deferred or awaited. All of them share one
 * SupervisorJob, so a failing child does not cancel the others. On ON_DESTROY that job is
 * cancelled, stopping everything still running in uiScope.
 */
package omg.xingzuo.liba_live.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import live.sdk.LiveSdk
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import omg.xingzuo.liba_live.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 统一实现类
 *
 */
open class BaseLiveCoroutineScopeExt : LifecycleObserver {
    /**
     * uiScope默认在主线程上，页面销毁时取消job防止泄漏
     */
    private val job = SupervisorJob()
    val uiScope = CoroutineScope(Dispatchers.Main + job)

    fun doUILaunch(
        handler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        },
        block: suspend CoroutineScope.() -> Unit
    ) = uiScope.launch(Dispatchers.Main + handler) {
        // Errors go to the given handler, which prints the stack trace by default, instead of
        // crashing the app.
        block()
    }

    /**
     * 在IO线程执行block，结果或错误信息包装成CoroutineResultBean返回
     */
    suspend fun <T> doIOLaunch(block: suspend CoroutineScope.() -> T): CoroutineResultBean<T> =
        suspendCoroutine { continuation ->
            uiScope.launch(Dispatchers.IO, CoroutineStart.ATOMIC) {
                // ATOMIC start means the block begins even if the job is already cancelled, so the
                // continuation is always resumed and the caller never hangs.
                try {
                    val result = block()
                    continuation.resume(CoroutineResultBean(result, true))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Any throwable, cancellation included, becomes a failed bean with a localized
                    // message and errorCode 0.
                    continuation.resume(
                        CoroutineResultBean(
                            null,
                            false,
                            LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                        )
                    )
                }
            }
        }

    fun <T> doIOAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        uiScope.async(Dispatchers.IO) {
            block()
        }

    /**
     * The block's exception is rethrown from await, and the block runs as a child of uiScope, not
     * of the caller.
     */
    suspend fun <T> doIOAsyncAndAwait(block: suspend CoroutineScope.() -> T): T =
        uiScope.async(Dispatchers.IO) {
            block()
        }.await()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLifeDestroy() {
        job.cancel()
    }
}

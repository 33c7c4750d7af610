/*
 * Runs coroutines on one shared scope whose job ties them to a lifecycle: UI blocks run on Main,
 * and IO blocks are wrapped into XzCoroutineResultBean, returned as a Deferred, or awaited.
 * onLifeDestroy runs only if an instance is added as a Lifecycle observer, and it cancels every
 * coroutine started through scope.
 */
package omg.xingzuo.liba_base.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util2.CommonUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import omg.xingzuo.liba_base.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class XzBaseCoroutineScopeExt : LifecycleObserver {
    /**
     * SupervisorJob, so one child failing does not cancel its siblings or the scope.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main.plus(job))

    /**
     * 在UI线程中启动一个协程
     */
    fun doUILaunch(handler: CoroutineExceptionHandler? = null, block: suspend CoroutineScope.() -> Unit): Job {
        // With a SupervisorJob parent, an uncaught exception would reach the thread's default
        // handler, so the fallback only prints the stack trace.
        val mHandler = handler ?: CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
        return scope.launch(
            Dispatchers.Main.plus(mHandler)
        ) {
            block.invoke(this)
        }
    }

    /**
     * 在IO线程中异步启动block，结果或错误信息包装为XzCoroutineResultBean返回
     */
    suspend fun <T> doIOLaunch(block: suspend CoroutineScope.() -> T): XzCoroutineResultBean<T> =
        suspendCoroutine { continuation ->
            scope.launch(Dispatchers.IO, start = CoroutineStart.ATOMIC) {
                // ATOMIC start lets this body begin even if job was cancelled first, so the caller
                // is still resumed. Any Throwable, cancellation included, becomes a failed bean
                // with xz_normal_error.
                try {
                    continuation.resume(XzCoroutineResultBean(block(), true))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    continuation.resume(
                        XzCoroutineResultBean(null, false, CommonUtils.getAppString(R.string.xz_normal_error))
                    )
                }
            }
        }

    /**
     * 切换到IO线程异步执行block
     */
    fun <T> doIOAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.async(Dispatchers.IO) {
            // A thrown exception is held in the Deferred and rethrown by await.
            block()
        }

    /**
     * 切换到IO线程执行block，并等待结果
     */
    suspend fun <T> doIOAsyncAndAwait(block: suspend CoroutineScope.() -> T): T = scope.async(Dispatchers.IO) {
        block()
    }.await()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLifeDestroy() {
        // After this, the scope cannot be reused, because new launches through it are cancelled at
        // once.
        job.cancel()
    }

}

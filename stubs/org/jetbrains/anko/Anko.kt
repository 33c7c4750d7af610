// Stand-in for the Anko helpers the app calls (org.jetbrains.anko, not served): dip, doAsync and
// runOnUiThread, written from their callers.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private val backgroundPool: ExecutorService by lazy {
    Executors.newCachedThreadPool { task ->
        Thread(task, "anko-stand-in-async").apply { isDaemon = true }
    }
}

/** Converts [value] dp to whole pixels for this context's screen density. */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/** Runs [f] on the main thread: at once when already there, else posted. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f()
    } else {
        mainHandler.post { f() }
    }
}

/** Runs [task] on a background (daemon) thread; a throwable it raises is printed, not rethrown. */
fun <T> T.doAsync(task: () -> Unit): Future<Unit> = backgroundPool.submit<Unit> {
    try {
        task()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

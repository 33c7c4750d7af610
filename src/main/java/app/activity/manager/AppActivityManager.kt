/*
 * Keeps one shared, nullable stack of activities in a singleton and offers a bulk finish.
 * restartApp finishes all of them before it asks ActivityManager to act on the package, and it
 * logs any failure instead of throwing.
 */
package app.activity.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import java.util.Stack

/**
 * desc   : 应用程序Activity管理类
 */
object AppActivityManager {

    @JvmField
    var activityStack: Stack<Activity>? = null // Activity栈

    /**
     * 结束全部activity并杀死应用进程
     */
    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun restartApp(context: Context) {
        try {
            finishAllActivities()
            //杀死该应用进程
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.restartPackage(context.packageName)
            am.killBackgroundProcesses(context.packageName)
        } catch (e: Exception) {
            Log.e("AppActivityManager", "" + e)
        }
    }


    /**
     * 删除集合中的全部activity
     */
    fun finishAllActivities() {
        // A null stack is skipped. Otherwise each entry is finished and the stack is cleared, so
        // it keeps no reference to a finished activity.
        activityStack?.let {
            for (i in it.indices) {
                it[i]?.finish()
            }
            it.clear()
        }
    }
}

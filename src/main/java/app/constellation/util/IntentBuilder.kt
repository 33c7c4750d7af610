/*
 * Builds and launches an Android Intent toward a given class, keeping launch flags, an optional
 * request code and one Bundle of extras. The constructor settles the context, creates the intent,
 * applies flags and attaches the Bundle; putExtra calls then fill that Bundle, and launch starts
 * the target. Callers chain putExtra calls before launch, because each call returns the same
 * builder.
 */
package app.constellation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import app.application.AppHolder
import java.io.Serializable
import java.lang.reflect.Array
import java.util.ArrayList
import common.util.log.LogUtil

class IntentBuilder @JvmOverloads constructor(
    context: Context?,
    clazz: Class<*>,
    flags: Int = -1,
    requestCode: Int = -1
) {
    /**
     * Falls back to the application object when null is passed, so launch always has a context to
     * start from.
     */
    @JvmField
    var context: Context? = null
    @JvmField
    var targetClass: Class<*>? = null

    /**
     * Created once in init and reused by every launch call.
     */
    @JvmField
    var intent: Intent?
    @JvmField
    var requestCode = -1
    /**
     * -1 leaves the intent's flags untouched.
     */
    @JvmField
    var flags = -1
    @JvmField
    var extras: Bundle? = null

    init {
        this.flags = flags
        this.requestCode = requestCode
        targetClass = clazz
        this.context = context
        this.context = this.context ?: AppHolder.application
        this.intent = if (targetClass == null) Intent() else Intent(this.context, targetClass)
        if (this.flags != -1) {
            intent?.flags = this.flags
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so this assignment replaces whatever flags were set just above.
        if (this.context == AppHolder.application) {
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        extras = Bundle()
        // Receivers read values from this nested Bundle under "intentValueKey", not from the
        // intent's top-level extras.
        intent?.putExtra("intentValueKey", extras)
    }

    fun launch() {
        try {
            // With a request code but a context that is not an Activity, nothing is started.
            if (requestCode != -1) {
                val activity = context
                if (activity is Activity) {
                    activity.startActivityForResult(intent, requestCode)
                }
            } else {
                context?.startActivity(intent)
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * The first matching type check decides how the value is stored; for example, putExtra("id",
     * 5) matches Int and goes through putInt. A value matching no branch is dropped, and the
     * builder is still returned.
     */
    fun putExtra(key: String, value: Any): IntentBuilder {
        if (value is Int) {
            extras?.putInt(key, value)
        } else if (value is String) {
            extras?.putString(key, value)
        } else if (value is Serializable) {
            extras?.putSerializable(key, (value))
        } else if (value is Parcelable) {
            extras?.putParcelable(key, value)
        } else if (value is ArrayList<*>) {
            // The element type is judged from the first element only; an empty list, or one whose
            // first element is neither String nor Int, adds nothing.
            if (value.size > 0) {
                if (value[0] is String) {
                    extras?.putStringArrayList(key, value as ArrayList<String>)
                } else if (value[0] is Int) {
                    extras?.putIntegerArrayList(key, value as ArrayList<Int>)
                }
            }
        } else if (value is IntArray) {
            extras?.putIntArray(key, value)
        } else if (value is Array) {
            try {
                extras?.putStringArray(key, value as kotlin.Array<String?>?)
            } catch (e: Exception) {
                LogUtil.log("日志", "转换错误:${e.localizedMessage}")
            }
        } else if (value is Long) {
            extras?.putLong(key, value)
        } else if (value is LongArray) {
            extras?.putLongArray(key, value)
        } else if (value is Byte) {
            extras?.putByte(key, value)
        } else if (value is ByteArray) {
            extras?.putByteArray(key, value)
        } else if (value is IBinder) {
            extras?.putBinder(key, value)
        } else if (value is Char) {
            extras?.putChar(key, value)
        } else if (value is CharArray) {
            extras?.putCharArray(key, value)
        } else if (value is Short) {
            extras?.putShort(key, value)
        } else if (value is ShortArray) {
            extras?.putShortArray(key, value)
        }
        return this
    }
}

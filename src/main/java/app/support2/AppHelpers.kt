/*
 * Collects stateless one-line wrappers that Java callers reach as static methods through
 * @JvmStatic: string and StringBuilder joins, resource and text lookups, OkGo request setup, Glide
 * option chaining, logging and small arithmetic. Most helpers take a value and hand it straight to
 * the platform or library call. The StringBuilder and RequestOptions helpers change the object
 * passed in, so a caller that reuses it sees the added content. Resource helpers without an
 * Application argument read from the ConstellationApp singleton, so they need that instance to
 * exist first.
 */
package app.support2

import kotlinx.coroutines.CancellableContinuation
import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.renderscript.Allocation
import android.renderscript.Element
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.constellation2.ConstellationApp
import app.login.LoginMsgHandler
import app.datapick.log.DataTracker
import app.live.core.HttpHeaderProvider
import app.live.pay.JsonResponseConverter
import app.presenter.view.RecordDetailView
import app.ui.adapter.ItemViewHolder
import app.ui.model.result.DataResult
import app.util2.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.mob.tools.utils.Hashon
import com.tencent.imsdk.log.QLog
import com.umeng.commonsdk.debug.UMLogUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import common.util.log.LogUtil
import java.io.File
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

// Small shared helpers for string building, resources, logging and requests
object AppHelpers {

// StringBuilder helpers
@JvmStatic fun startBuilder(text: String): StringBuilder = StringBuilder(text)

/**
 * Kotlin's String plus turns each non-String operand into text with toString, and a null operand
 * becomes "null"; for example, concatObject("id=", null) gives "id=null".
 */
@JvmStatic fun concat(a: String, b: String): String = a + b
@JvmStatic fun concatThree(a: String, b: String, c: String): String = a + b + c
@JvmStatic fun concatFour(a: String, b: String, c: String, d: String): String = a + b + c + d
@JvmStatic fun concatStrInt(a: String, b: Int): String = a + b
@JvmStatic fun concatIntString(a: Int, b: String): String = a.toString() + b
@JvmStatic fun concatLong(a: String, b: Long): String = a + b
@JvmStatic fun concatBoolean(a: String, b: Boolean): String = a + b
@JvmStatic fun concatObject(a: String, b: Any?): String = a + b
@JvmStatic fun concatFile(a: String, b: File): String = a + b
@JvmStatic fun concatUri(a: String, b: Uri): String = a + b
@JvmStatic fun concatThrowable(a: String, b: Throwable): String = a + b
@JvmStatic fun concatFragment(a: String, b: Fragment, c: String): String = a + b + c
@JvmStatic fun concatWithInt(a: String, b: Int, c: String): String = a + b + c
@JvmStatic fun concatTwoInts(a: String, b: Int, c: String, d: Int, e: String): String = a + b + c + d + e
@JvmStatic fun concatViaBuilder(a: String, b: String): String = StringBuilder(a).append(b).toString()
@JvmStatic fun buildWithInt(a: String, b: Int, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
@JvmStatic fun buildWithTwoInts(a: String, b: Int, c: String, d: Int, e: String): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)
@JvmStatic fun buildPair(a: String, b: String): StringBuilder = StringBuilder(a).append(b)
@JvmStatic fun buildTriple(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
@JvmStatic fun buildQuad(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)
@JvmStatic fun newBuilder(v: TextView, name: String): StringBuilder = StringBuilder()
/**
 * The append helpers change the caller's builder in place and return its whole content, not only
 * the part just added; appendTwo on a builder holding "x" with "a" and "b" returns "xab" and
 * leaves "xab" in the builder.
 */
@JvmStatic fun appendTwo(sb: StringBuilder, a: String, b: String): String { sb.append(a).append(b); return sb.toString() }
@JvmStatic fun appendThree(sb: StringBuilder, a: String, b: String, c: String): String { sb.append(a).append(b).append(c); return sb.toString() }
@JvmStatic fun appendIntChar(sb: StringBuilder, a: Int, sep: Char): String { sb.append(a).append(sep); return sb.toString() }
@JvmStatic fun appendIntString(sb: StringBuilder, a: Int, sep: String): String { sb.append(a).append(sep); return sb.toString() }
@JvmStatic fun appendBoolean(sb: StringBuilder, a: Boolean, sep: String): String { sb.append(a).append(sep); return sb.toString() }
@JvmStatic fun appendList(sb: StringBuilder, a: List<*>, sep: String): String { sb.append(a).append(sep); return sb.toString() }
/**
 * The elapsed value is milliseconds on the wall clock, so startTime must come from
 * System.currentTimeMillis too; a clock change between the two reads can make it negative.
 */
@JvmStatic fun appendElapsed(startTime: Long, sb: StringBuilder): String { sb.append(System.currentTimeMillis() - startTime); return sb.toString() }
@JvmStatic fun appendMessage(e: Exception, sb: StringBuilder): String { sb.append(e.message); return sb.toString() }
@JvmStatic fun appendExceptionLabel(recyclerView: RecyclerView, sb: StringBuilder): String { sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.adapter).append(", layout:").append(recyclerView.layoutManager).append(", context:").append(recyclerView.context); return sb.toString() }
/**
 * Appends the remainder rather than the length: "hello" with mod 3 appends 2 (5 % 3), and mod 0
 * throws ArithmeticException.
 */
@JvmStatic fun appendModLength(text: String, mod: Int, sb: StringBuilder) { sb.append(text.length % mod) }
@JvmStatic fun charBuilder(c: Char): StringBuilder = StringBuilder().append(c)
/**
 * The stack trace goes to standard error before the builder is created, so the caller only gets a
 * builder that starts with name.
 */
@JvmStatic fun printErrorBuilder(e: Exception, name: String): StringBuilder { e.printStackTrace(); return StringBuilder(name) }
/**
 * positionDescription is the parser's text description of where it currently is in the input,
 * placed before text.
 */
@JvmStatic fun appendParserPosition(wr: XmlPullParser, sb: StringBuilder, text: String): String { sb.append(wr.positionDescription).append(text); return sb.toString() }
@JvmStatic fun appendAll(sb: StringBuilder, a: String, b: String, c: String) { sb.append(a).append(b).append(c) }
@JvmStatic fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) { sb.append(a).append(b).append(c).append(d) }
@JvmStatic fun setBuilderText(sb: StringBuilder, a: String, textView: TextView) { sb.append(a); textView.text = sb.toString() }
@JvmStatic fun appendToBuffer(sb: StringBuffer, a: String, b: Char, c: Char, d: String) { sb.append(a).append(b).append(c).append(d) }
@JvmStatic fun appendIntsAndStrings(sb: StringBuilder, a: Int, b: String, c: Int, d: String) { sb.append(a).append(b).append(c).append(d) }
@JvmStatic fun appendCharAndStrings(sb: StringBuilder, a: String, b: Char, c: String) { sb.append(a).append(b).append(c) }
@JvmStatic fun appendUrl(tag: String, sb: StringBuilder): String {
    sb.append(UMLogUtils.makeUrl(tag))
    return sb.toString()
}

// Request helpers
@JvmStatic fun <T> createPostRequest(url: String, tag: String): PostRequest<T> = PostRequest(url)
/**
 * The request starts with only its URL; the tag argument plays no part in it.
 */
@JvmStatic fun <T> createGetRequest(url: String, tag: String): GetRequest<T> = GetRequest(url)

/**
 * The response type comes in as a runtime Type because T is erased, so the converter can parse
 * into the right generic class.
 */
@JvmStatic fun <T> setPostConverter(cls: Type, request: PostRequest<T>) {
    request.converter(JsonResponseConverter<T>(cls))
}

@JvmStatic fun <T> setGetConverter(cls: Type, request: GetRequest<T>) {
    request.converter(JsonResponseConverter<T>(cls))
}

// Spannable helper
/**
 * Appends text to builder with every span over just that text.
 */
@JvmStatic fun appendWithSpans(builder: SpannableStringBuilder, text: CharSequence?, vararg spans: Any) {
    // The span start is taken before the append, so each span covers exactly the new text; with
    // exclusive-exclusive flags, text typed later at either edge stays outside the span.
    val start = builder.length
    builder.append(text)
    for (span in spans) {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

// JSON helper
@JvmStatic fun hashMapToJson(cls: HashMap<String, Any?>): String = Hashon().fromHashMap(cls)

// TextView helpers
@JvmStatic fun setTextRes(resId: Int, name: String, textView: TextView) {
    // Reads through the ConstellationApp singleton, so the string follows the app-wide locale
    // rather than an activity's configuration.
    textView.text = ConstellationApp.getInstance().resources.getString(resId)
}

@JvmStatic fun setAppTextRes(app: Application, resId: Int, name: String, textView: TextView) {
    textView.text = app.resources.getString(resId)
}

/**
 * The args array is spread into the format arguments, so its order must match the placeholders in
 * the resource string.
 */
@JvmStatic fun setFormattedText(app: ConstellationApp, resId: Int, args: Array<Any?>, name: String, textView: TextView) {
    textView.text = app.getString(resId, *args)
}

@JvmStatic fun showStringRes(resId: Int, name: String, view: RecordDetailView) {
    view.showToast(ConstellationApp.getInstance().resources.getString(resId))
}

// String resource helpers
@JvmStatic fun getStringRes(resId: Int, name: String): String = ConstellationApp.getInstance().resources.getString(resId)
@JvmStatic fun getAppString(app: Application, resId: Int, name: String): String = app.resources.getString(resId)
/**
 * This lookup uses no theme; getThemedColor below passes the app theme so that colors pointing at
 * theme attributes resolve.
 */
@JvmStatic fun getColorRes(resId: Int): Int = ConstellationApp.getInstance().resources.getColor(resId)
@JvmStatic fun getThemedColor(resources: Resources, resId: Int): Int =
    resources.getColor(resId, ConstellationApp.getInstance().theme)
@JvmStatic fun resourceEquals(resId: Int, name: String, other: String): Boolean =
    other == ConstellationApp.getInstance().resources.getString(resId)

// SharedPreferences helper
@JvmStatic fun savePreference(sharedPref: SharedPreferences, key: String, value: String) {
    // apply() updates the in-memory values at once and writes to disk in the background, so a read
    // straight after sees the new value.
    sharedPref.edit().putString(key, value).apply()
}

// EditText helpers
@JvmStatic fun getTrimmedText(editText: EditText): String = editText.text.toString().trim { it <= ' ' }

@JvmStatic fun getText(editText: EditText, name: String): String = editText.text.toString()

/**
 * Counts UTF-16 chars, so an emoji made of a surrogate pair counts as 2.
 */
@JvmStatic fun textLength(editText: EditText, name: String): Int = editText.text.toString().length

// File helper
@JvmStatic fun fileExists(str: String): Boolean = File(str).exists()

// Date formatting helpers
@JvmStatic fun formatDate(pattern: String, date: Date, name: String): String = SimpleDateFormat(pattern).format(date)
/**
 * Reads field view, adds method and writes the sum into field a, so the caller's calendar is
 * changed in place; with view and a both Calendar.MONTH and method 1, December rolls to January of
 * the next year because the calendar is lenient.
 */
@JvmStatic fun formatCalendarOffset(calendar: Calendar, view: Int, method: Int, a: Int, b: String): SimpleDateFormat {
    calendar.set(a, calendar.get(view) + method)
    return SimpleDateFormat(b)
}

// Image request option helpers
@JvmStatic fun applyOptions(
    requestOptions: RequestOptions,
    option: DiskCacheStrategy,
    otherOptions: RequestOptions,
    flag: Boolean,
) {
    // Disk caching is set on requestOptions while the circle crop goes onto otherOptions; the two
    // can be separate objects.
    requestOptions.diskCacheStrategy(option)
    // transform makes the crop required, so a resource type it cannot handle fails the load;
    // optionalTransform skips the crop for such types instead.
    if (flag) otherOptions.transform(CircleCrop()) else otherOptions.optionalTransform(CircleCrop())
}

// Whether a user is signed in (the name is the handler the first commit asked, for logs)
@JvmStatic fun checkManagerReady(name: String): Boolean = LoginMsgHandler.getMsgHandler().isLoggedIn()

// FFmpeg command helper
@JvmStatic fun addCommands(addCommands: RxFFmpegCommandList, url: String, str2: String, str: String, addCommands2: String) {
    // FFmpeg reads its arguments by position, so these four are added in exactly the order given.
    addCommands.add(url)
    addCommands.add(str2)
    addCommands.add(str)
    addCommands.add(addCommands2)
}

/**
 * value!! throws NullPointerException on null before any option is set; the chain returns the
 * RequestOptions that Glide hands back.
 */
@JvmStatic fun chainOptions(
    requestOptions: RequestOptions,
    option: Option<Boolean>,
    value: Boolean?,
    flag: Boolean,
): RequestOptions = requestOptions.set(option, value!!).dontAnimate().skipMemoryCache(flag)

// Arithmetic helpers
@JvmStatic fun divideOffset(fl: Float, start: Float, rangeDelta: Float, base: Float): Float =
    base + (fl - start) / rangeDelta
/**
 * Both offset helpers shift fl by start and then scale by rangeDelta; with fl 5, start 1,
 * rangeDelta 2 and base 10, divideOffset gives 10 + 4 / 2 = 12 and this one gives 10 + 4 * 2 = 18.
 */
@JvmStatic fun scaleOffset(fl: Float, start: Float, rangeDelta: Float, base: Float): Float =
    base + (fl - start) * rangeDelta

// RenderScript helper
@JvmStatic fun isCompatibleElement(allocation: Allocation, element: Element): Boolean =
    allocation.type.element.isCompatible(element)

// Logging helpers
@JvmStatic fun logDebug(str: String, e: Int, name: String) {
    Log.d(name, str + e)
}
/**
 * The message is str, e, sb and str2 joined in that order, with no separators.
 */
@JvmStatic fun logQLog(str: String, e: Int, sb: String, str2: String, name: String) {
    QLog.e(name, str + e + sb + str2)
}
@JvmStatic fun logThrowable(str: String, throwable: Throwable, name: String) {
    Log.e(name, str + throwable)
}
/**
 * The fragment is added to the caller's builder, which keeps that text after the log call.
 */
@JvmStatic fun logFragment(stringBuilder: StringBuilder, fragment: Fragment, name: String) {
    stringBuilder.append(fragment)
    Log.d(name, stringBuilder.toString())
}
/**
 * Exception.toString gives the class name followed by the message, if there is one.
 */
@JvmStatic fun logException(e: Exception, sb: StringBuilder, tag: String) {
    sb.append(e.toString())
    LogUtil.error(tag, sb.toString())
}
/**
 * endIndex is exclusive: "abcdef" with 1 and 3 gives "bc"; indexes outside the text throw
 * StringIndexOutOfBoundsException.
 */
@JvmStatic fun getSubstring(s: EditText, name: String, startIndex: Int, endIndex: Int, name2: String): String =
    s.text.toString().substring(startIndex, endIndex)

/**
 * Integer division truncates toward zero: fl 100, num 3, view 20 and end 4 give (100 - 60) / 4 =
 * 10; end 0 throws ArithmeticException.
 */
@JvmStatic fun computeRatio(num: Int, view: Int, fl: Int, end: Int): Int =
    (fl - num * view) / end
@JvmStatic fun getMethodName(view: GetRequest<*>, name: String): String {
    return view.getMethod().toString()
}

// View helpers
@JvmStatic fun setViewAlpha(holder: ItemViewHolder, resId: Int, name: String, alpha: Float) {
    // Looks up the view by resId on the holder and passes alpha to CommonUtils.setRoundCorners.
    CommonUtils.setRoundCorners(holder.findView(resId), alpha)
}
/**
 * These metrics come from the application resources, not from any activity.
 */
@JvmStatic fun displayMetrics(name: String): DisplayMetrics =
    ConstellationApp.getInstance().resources.displayMetrics

// Coroutine helper
@JvmStatic fun resumeWithError(v: Throwable, tag: Any?, throwable: Throwable, continuation: CancellableContinuation<Any?>) {
    v.printStackTrace()
    // The error reaches the suspended caller as a normal DataResult value holding tag and
    // throwable, not as a thrown exception; resuming a continuation that has already resumed
    // throws IllegalStateException.
    continuation.resumeWith(Result.success(DataResult(tag, throwable)))
}

/**
 * ARouter builds a postcard for path and navigation() returns whatever the route yields, and the
 * caller must cast it.
 */
@JvmStatic fun navigateRoute(path: String): Any? = ARouter.getInstance().build(path).navigation()

// List helpers
@JvmStatic fun elementAtSizeOffset(list: ArrayList<*>, offset: Int): Any? = list[list.size + offset]
/**
 * Counts back from the end: a list of size 5 with offset 1 gives index 4, the last item;
 * elementAtSizeOffset above needs a negative offset for the same result, such as -1.
 */
@JvmStatic fun elementFromEnd(list: List<*>, offset: Int): Any? = list[list.size - offset]

// Ref helpers
@JvmStatic fun newIntRef(value: Any?): Ref.IntRef {
    // A failed coroutine result is thrown (kotlin.ResultKt.throwOnFailure).
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    if (value is Result.Failure) throw value.exception
    // Apart from a failure, value is not used; the new IntRef holds 0.
    return Ref.IntRef()
}

@JvmStatic fun newObjectRef(value: Any?): Ref.ObjectRef<Any?> {
    // A failed coroutine result is thrown (kotlin.ResultKt.throwOnFailure).
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    if (value is Result.Failure) throw value.exception
    // The new ObjectRef holds null until the caller sets element.
    return Ref.ObjectRef()
}

@JvmStatic fun putHeader(provider: HttpHeaderProvider, headers: HttpHeaders): StringBuilder {
    // The provider's headers are merged into the given HttpHeaders; the returned StringBuilder is
    // new and empty.
    headers.put(provider.buildAuthHeaders())
    return StringBuilder()
}

/** Reports eventName with its label to the data tracker (the label is the event's one attribute). */
@JvmStatic fun trackEvent(eventName: String, label: String) {
    // JSONObject.put returns the same object, so the event gets {"label": label}.
    DataTracker.getInstance().trackEvent(eventName, JSONObject().put("label", label))
}
}

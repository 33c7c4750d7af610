package omg.xingzuo.liba_core.service

import app.lib.core.service.DealFFmpegCallback
import common.util.log.LogUtil

import android.content.Context

/**
 * A function of Context whose invoke logs the message and then always throws.
 */
class FFmpegErrorListener(outer: DealFFmpegCallback, val message: String) : (Context) -> Unit {
    var outer: DealFFmpegCallback? = null

    override fun invoke(context: Context) {
        // Logging comes first so the message is recorded even though invoke never returns
        // normally.
        LogUtil.log("onError:$message")
        // outer is never assigned, so reaching the callback always fails
        throw NullPointerException()
    }
}

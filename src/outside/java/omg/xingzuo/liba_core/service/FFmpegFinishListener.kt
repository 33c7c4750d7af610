package omg.xingzuo.liba_core.service

import app.lib.core.service.DealFFmpegCallback

import android.content.Context

/**
 * A function of Context whose invoke always throws, so it never returns normally.
 */
class FFmpegFinishListener(outer: DealFFmpegCallback) : (Context) -> Unit {
    var outer: DealFFmpegCallback? = null

    override fun invoke(context: Context) {
        // outer is never assigned, so reaching the callback always fails
        throw NullPointerException()
    }
}

package omg.xingzuo.liba_core.ui.activity

import android.content.DialogInterface
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.microshow.rxffmpeg.RxFFmpegInvoke

class FriendWeatherDetailActivity {

    /**
     * 构建 SVGA 视频解析器回调
     */
    class SvgaParseCallback(private val view: SVGAImageView) : SVGAParser.d {
        /**
         * On a successful parse, the entity is wrapped in a drawable, shown, and then f() is
         * called on the view.
         */
        override fun b(videoItem: SVGAVideoEntity) {
            val drawable = com.opensource.svgaplayer.SVGADrawable(videoItem, com.opensource.svgaplayer.SVGADynamicEntity())
            view.setImageDrawable(drawable)
            view.f()
        }

        /**
         * Parse failure is ignored, so the view keeps its current image.
         */
        override fun a() {
        }

    }

    /*取消显示*/
    object FFmpegExitOnDismiss : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            // Dismissing a dialog that uses this listener stops the running FFmpeg task.
            RxFFmpegInvoke.getInstance().exit()
        }

    }
}

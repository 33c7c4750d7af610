/*
 * Builds a BaziView off screen for the given BaziPaipanBean, measures and lays out its scroll
 * container by hand, and draws it into an RGB_565 bitmap as tall as the container's children
 * combined. It hands that bitmap to a BaziScreenshotCallback, which saves and uploads it. Every
 * failure path hands over null instead, so the callback still runs and hides the loading
 * indicator.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import common.util.log.LogUtil
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.BaziPaipanBean
import omg.xingzuo.liba_live.bean.LiveRecordBean
import omg.xingzuo.liba_live.ui.widget.BaziView

/**
 * 八字
 */
class BaziResultLambda(
    val activity: Activity,
    val record: LiveRecordBean,
    val presenter: LiveRoomLivePresenter,
) : (BaziPaipanBean, String?) -> Unit {
    override fun invoke(bazi: BaziPaipanBean, msg: String?) {
        val bv = BaziView(activity, null)
        bv.setBaziInfo(bazi)
        //截图回调
        val bsh = BaziScreenshotCallback(this)
        //视图截图
        val vNsvParent = bv.findViewById<ScrollView>(R.id.vNsvParent)
        if (vNsvParent != null) {
            try {
                // The view is never attached to a window, so it is measured with UNSPECIFIED specs
                // and laid out here to get its natural size before drawing.
                vNsvParent.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                vNsvParent.layout(0, 0, vNsvParent.measuredWidth, vNsvParent.measuredHeight)
                var height = 0
                // The bitmap height is the sum of the children's laid-out heights rather than the
                // ScrollView's own height.
                for (i in 0 until vNsvParent.childCount) {
                    height += vNsvParent.getChildAt(i).height
                }
                // A zero height would make createBitmap throw, so that case is routed to the null
                // callback with a log line instead.
                if (height > 0) {
                    //生成位图
                    val bitmap = Bitmap.createBitmap(
                        vNsvParent.width,
                        height,
                        Bitmap.Config.RGB_565
                    )
                    val canvas = Canvas(bitmap) //装载画布
                    vNsvParent.draw(canvas)
                    // 开始生成图片
                    bsh.invoke(bitmap)
                } else {
                    //高度出问题
                    LogUtil.error("日志", "高度问题")
                    bsh.invoke(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // This catch also covers a zero width, which makes createBitmap throw.
                bsh.invoke(null)
            }
        } else {
            bsh.invoke(null)
        }
    }
}

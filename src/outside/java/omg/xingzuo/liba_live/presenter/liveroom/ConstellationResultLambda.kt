package omg.xingzuo.liba_live.presenter.liveroom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import app.util2.CommonUtils
import common.util.log.LogUtil
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.AstrolabeSvgPoint
import omg.xingzuo.liba_live.bean.DecConstellationXXXXXXXX
import omg.xingzuo.liba_live.bean.LiveConstellationBean
import omg.xingzuo.liba_live.bean.LiveConstellationSvga
import omg.xingzuo.liba_live.ui.widget.AstrolabeView
import omg.xingzuo.liba_live.ui.widget.ConstellationView

/**
 * 星盘结果回调
 */
class ConstellationResultLambda(
    val presenter: LiveRoomLivePresenter,
) : (LiveConstellationSvga?, LiveConstellationBean?, String?) -> Unit {
    /**
     * Builds a ConstellationView off-screen, fills the chart and tables, draws the scroll content
     * into a bitmap and hands it to ConstellationScreenshotCallback. Loading is hidden at the end
     * in every case, even with no activity.
     */
    override fun invoke(starPan: LiveConstellationSvga?, starInfo: LiveConstellationBean?, msg: String?) {
        val activity = presenter.activity
        if (activity != null) {
            //星盘
            if (starPan != null && starInfo != null) {
                val cv = ConstellationView(activity)
                val astrolabeView = cv.findViewById<AstrolabeView>(R.id.vAvSvga)
                val size = CommonUtils.dipToPx(cv.context, 335f)
                astrolabeView.radius = (size / 2).toFloat()
                astrolabeView.constellationSvga = starPan
                if (starPan.svg.isNotEmpty()) {
                    LogUtil.error("日志", "0")
                    val setViewPoint: AstrolabeSvgPoint = starPan.svg[0]
                    val setViewBox = setViewPoint.setViewBox
                    // setViewBox is read as comma-separated numbers and needs at least four parts,
                    // or scale and scaleFactor keep their defaults. For example "10,0,600,600"
                    // with radius 500 gives scale 10 and scaleFactor 1000/(20+600) ≈ 1.61.
                    var result: List<String> = callbackSplit(setViewBox)
                    if (result.size >= 4) {
                        // Each part is parsed on its own, so a non-numeric part only skips its own
                        // setting.
                        result[0].toDoubleOrNull()?.let { astrolabeView.scale = it }
                        result[1].toDoubleOrNull()?.toDouble()
                        result[2].toDoubleOrNull()?.let {
                            LogUtil.log("日志", size.toString())
                            astrolabeView.scaleFactor = astrolabeView.radius * 2f / (astrolabeView.scale * 2 + it)
                        }
                    }
                    // The rings are unrotated and fully opaque so the still image shows the whole
                    // chart.
                    astrolabeView.ring1Rotation = 0f
                    astrolabeView.ring2Rotation = 0f
                    astrolabeView.ring3Rotation = 0f
                    astrolabeView.ring1Alpha = 255
                    astrolabeView.ring2Alpha = 255
                    astrolabeView.ring3Alpha = 255
                    astrolabeView.postInvalidate()
                } else {
                    LogUtil.error("日志", "1")
                }
                astrolabeView.invalidate()
                //星盘信息
                val data = ArrayList<DecConstellationXXXXXXXX>()
                // The header row comes first. The -1 and empty fields are placeholders, and the
                // house rows follow it.
                data.add(DecConstellationXXXXXXXX(
                    "星座",
                    -1,
                    "",
                    "",
                    -1,
                    "宫位",
                    "宫主星",
                    -1,
                    "飞入",
                    "",
                    ""
                ))
                data.addAll(starInfo.data.pai_pan.house.dec)
                cv.gongAdapter?.setData(ArrayList<Any>(data))
                cv.startAdapter?.setData(starInfo.data.pai_pan.planet.dec)
                    ?: cv.callback.invoke(null, "截图失败")
                //视图截图
                val bav = ConstellationScreenshotCallback(activity, this, starPan, starInfo, msg)
                val vNsvBox = cv.findViewById<ScrollView>(R.id.vNsvBox)
                if (vNsvBox != null) {
                    try {
                        // The view is never attached to a window, so it is measured and laid out
                        // by hand. UNSPECIFIED lets the scroll view take its full content size
                        // instead of a screen-bounded one.
                        vNsvBox.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        vNsvBox.layout(0, 0, vNsvBox.measuredWidth, vNsvBox.measuredHeight)
                        // The bitmap height is the sum of the child heights, so the image covers
                        // all scrolled content, not just the viewport.
                        var height = 0
                        for (i in 0 until vNsvBox.childCount) {
                            height += vNsvBox.getChildAt(i).height
                        }
                        // A zero height only logs and uploads nothing. A zero width makes
                        // createBitmap throw, and the catch then passes null. RGB_565 uses 2 bytes
                        // per pixel with no alpha, so 1000×3000 px is about 6 MB.
                        if (height > 0) {
                            //生成位图
                            val bitmap = Bitmap.createBitmap(
                                vNsvBox.width,
                                height,
                                Bitmap.Config.RGB_565
                            )
                            val canvas = Canvas(bitmap) //装载画布
                            vNsvBox.draw(canvas)
                            // 开始生成图片
                            bav.invoke(bitmap)
                        } else {
                            //高度出问题
                            LogUtil.error("日志", "高度问题")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A null bitmap makes the callback skip writing and uploading.
                        bav.invoke(null)
                    }
                }
            } else if (!msg.isNullOrEmpty()) {
                // Without both chart parts, only a non-empty message is shown.
                Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
            }
        }
        presenter.liveRoomView?.onHideLoading()
    }

    /**
     * 字符串切割
     */
    private fun callbackSplit(
        setViewPoint: String?,
    ): List<String> {
        // Null or empty input returns an empty list.
        val result = ArrayList<String>()
        try {
            if (!setViewPoint.isNullOrEmpty()) {
                result.addAll(setViewPoint.split(","))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}

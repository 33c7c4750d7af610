/*
 * Builds the share image for the weather detail page and then sets the page's controls back to
 * their visible state. It creates a 150-pixel QR code for STAR_PICK_URL and captures the vRlRoot
 * layout into a bitmap before switching to the UI thread, so the screenshot reflects the views as
 * they are when run starts. On the UI thread it passes both bitmaps to shareScreenshot. It then
 * sets the visibility of the tag, title, background, share and more-fortune views, hiding the
 * weather icon when the shared flag says so.
 */
package app.constellation.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.constellation2.ApiConfig
import app.constellation.util.ImageSaver
import kotlin.jvm.internal.Ref
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.ui.activity.FriendWeatherDetailActivity
import qrcode.core.common.util.QrCodeUtils

/**
 * 天气快照运行类
 * 用于处理天气快照的生成和分享
 *
 * @property activity 当前 Activity
 * @property isWeatherHidden 天气是否隐藏的引用
 */
class WeatherShotRunnable(
    private val activity: FriendWeatherDetailActivity,
    private val isWeatherHidden: Ref.BooleanRef
) : Runnable {

    /**
     * 执行天气快照的生成和分享
     */
    override fun run() {
        // 1. 生成二维码
        val qrCodeBitmap = QrCodeUtils.createQrCode(ApiConfig.STAR_PICK_URL, 150)
        
        // 2. 生成屏幕截图
        val screenshotBitmap = ImageSaver.instance.captureView(activity.findViewById<RelativeLayout>(R.id.vRlRoot))

        // 3. 在主线程中更新 UI 并显示分享弹窗
        activity.runOnUiThread {
            // 显示分享弹窗
            FriendWeatherDetailActivity.shareScreenshot(activity, screenshotBitmap, qrCodeBitmap)

            // 处理标签显示
            if (activity.findViewById<TextView>(R.id.vTvTag).text.toString() == "自己") {
                // The tag is made visible only when its text is 自己; any other text leaves its
                // visibility as it was.
                activity.findViewById<TextView>(R.id.vTvTag).visibility = View.VISIBLE
            }
            
            // 更新界面元素可见性
            activity.findViewById<FrameLayout>(R.id.vFlChangeBg).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.vLlShare).visibility = View.GONE
            activity.findViewById<FrameLayout>(R.id.vFlTitle).visibility = View.VISIBLE
            
            // 根据运势数据决定是否显示"查看更多运势"按钮
            if (activity.recordData?.fortuneBean == null) {
                // The safe call makes a null recordData count the same as a missing fortuneBean,
                // so the more button is shown.
                activity.findViewById<LinearLayout>(R.id.vLlMainMore).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.vLlMainMore).visibility = View.GONE
            }
            
            // 显示全部分享按钮
            activity.findViewById<LinearLayout>(R.id.vLlShareAll).visibility = View.VISIBLE

            // 如果天气被隐藏，则隐藏天气图标
            if (isWeatherHidden.element) {
                // When the flag is false, the weather icon's visibility is left unchanged.
                activity.findViewById<ImageView>(R.id.vIvWeather).visibility = View.GONE
            }
        }
    }
}

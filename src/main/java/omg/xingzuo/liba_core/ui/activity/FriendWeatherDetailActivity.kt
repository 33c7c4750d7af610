package omg.xingzuo.liba_core.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.constellation.ConstellationUtil
import app.constellation.ui.WeatherDetailPosterListener
import app.constellation.ui.WeatherShotRunnable
import app.constellation.util.ImageSaver
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import com.brivirel.liba_arouter_service.bean.RecordData
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlin.jvm.internal.Ref
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R

/**
 * 好友天气详情页: the friend's name, relation and weather of the record it is opened with
 * ("record_data"). The share icon captures the page with a QR code and opens the poster screen.
 */
class FriendWeatherDetailActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<BaseView>>() {

    /** The record this screen shows; null when opened without one. */
    var recordData: RecordData? = null

    private val viewCache = HashMap<Int, View?>()

    override fun createView(): BaseView = this

    override fun createPresenter(): BaseMvpPresenter<BaseView> = object : BaseMvpPresenter<BaseView>() {}

    override fun getLayoutId(): Int = R.layout.constellation_activity_friend_weather_detail

    override fun initView() {
        recordData = intent.getSerializableExtra("record_data") as? RecordData
        val record = recordData ?: return
        findViewById<TextView>(R.id.vTvName).text = record.name
        findViewById<TextView>(R.id.vTvTag).text = ConstellationUtil.getRelationName(record.tag)
        val weather = record.weatherBean
        if (weather != null) {
            findViewById<TextView>(R.id.vTvTitle).text = weather.ys_title
            findViewById<TextView>(R.id.vTvScore).text = weather.score.toString()
        } else {
            findViewById<ImageView>(R.id.vIvWeather).visibility = View.GONE
        }
        // "More" is offered only when the record carries no fortune data.
        findViewById<LinearLayout>(R.id.vLlMainMore).visibility = if (record.fortuneBean == null) View.VISIBLE else View.GONE
    }

    override fun initData() {
    }

    override fun initListener() {
        getCachedView(R.id.vIvShareTik)?.setOnClickListener { shoot() }
    }

    /**
     * Lays the page out for the capture (share bar in, title, tag "自己", background switch, more
     * and share buttons out, weather icon in), then captures it off the main thread;
     * WeatherShotRunnable puts the page back.
     */
    private fun shoot() {
        val isWeatherHidden = Ref.BooleanRef()
        val weatherIcon = findViewById<ImageView>(R.id.vIvWeather)
        isWeatherHidden.element = weatherIcon.visibility != View.VISIBLE
        weatherIcon.visibility = View.VISIBLE
        val tag = findViewById<TextView>(R.id.vTvTag)
        if (tag.text.toString() == "自己") {
            tag.visibility = View.GONE
        }
        findViewById<View>(R.id.vFlChangeBg).visibility = View.GONE
        findViewById<View>(R.id.vLlShare).visibility = View.VISIBLE
        findViewById<View>(R.id.vFlTitle).visibility = View.GONE
        findViewById<View>(R.id.vLlMainMore).visibility = View.GONE
        findViewById<View>(R.id.vLlShareAll).visibility = View.GONE
        Thread(WeatherShotRunnable(this, isWeatherHidden)).start()
    }

    /** Lazy findViewById memo. Missing ids are looked up again on every call. */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    companion object {
        /** Opens the detail screen for the record. */
        @JvmStatic
        fun start(context: Context?, record: RecordData?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, FriendWeatherDetailActivity::class.java)
            intent.putExtra("record_data", record)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Draws the QR code into the bottom-right corner of a copy of the screenshot and saves it;
         * the saved picture opens the poster screen (WeatherDetailPosterListener).
         */
        @JvmStatic
        fun shareScreenshot(activity: FriendWeatherDetailActivity, screenshot: Bitmap?, qrCode: Bitmap?) {
            var poster: Bitmap? = null
            if (screenshot != null) {
                poster = screenshot.copy(Bitmap.Config.ARGB_8888, true)
                if (qrCode != null) {
                    Canvas(poster).drawBitmap(qrCode, (poster.width - qrCode.width).toFloat(),
                            (poster.height - qrCode.height).toFloat(), null)
                }
            }
            ImageSaver.instance.saveImage(activity, poster, WeatherDetailPosterListener(activity), null,
                    "friend_weather_" + System.currentTimeMillis() + ".png", false)
        }
    }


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

/*
 * Runs the form for applying to host a live broadcast: it loads the live categories and the latest
 * past application, fills the form from them, lets the user pick a cover image and a start time,
 * checks the input and submits it. onCreate asks the presenter for categories and history, and
 * requestApplyCallback fills the type adapter and prefills the fields. The callbacks, picker and
 * click handler share selectedTypeId, categoryName, startTime/startTimeText and the
 * coverUrl/selectedMedia pair. A submit that returns data opens LiveApplySuccessActivity and
 * closes this screen; otherwise the returned message is shown as a toast.
 */
package omg.xingzuo.liba_live.ui.activity

import ui.recycler.adapter.OnItemClickListener

import app.login.util.PrefUtil
import app.login.LoginMsgHandler
import android.content.Intent
import app.util2.CommonUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import common.util.log.LogUtil
import lib.core.util.ViewClickListener
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.adapter.ApplyTypeAdapter
import live.dialog.LoadingDialog
import app.live.enter.EnterCallback
import app.live.pay.GlideImageEngine
import app.live.pay.ConfirmDialogBinder
import app.live.pay.PickerState
import live.app.core.util.PickerTimeSelectListener

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.Data
import omg.xingzuo.liba_live.bean.HistoryData
import omg.xingzuo.liba_live.bean.Item
import omg.xingzuo.liba_live.bean.LiveApplySubmitResultBean
import omg.xingzuo.liba_live.presenter.LiveApplyLivePresenter
import omg.xingzuo.liba_live.ui.widget.BaseLiveTopView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class LiveApplyActivity : BaseLiveActivity() {
    /** 直播申请 */
    private val presenter by lazy {
        // Created on first use; getPresenters hands the base class this same instance, so the
        // requests and the base class share one presenter.
        LiveApplyLivePresenter()
    }

    /** 直播类型列表结构 */
    private var items = mutableListOf<Item>()

    /** 选中的直播分类 */
    private var selectedTypeId = -1

    /** 选中的直播开始时间 */
    private var startTimeText = ""

    /** 选中的直播开始时间 */
    private var startTime: Long = 0
    /**
     * Image picked from the gallery; its cropped path is what gets submitted when coverUrl is
     * null.
     */
    private var selectedMedia: LocalMedia? = null
    /**
     * Cover already on the server, taken from the last application; picking a new image sets it
     * back to null so the new crop is sent instead.
     */
    private var coverUrl: String? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var typeAdapter: ApplyTypeAdapter? = null
    private var loadingDialog2: LoadingDialog? = null
    /**
     * Holds the date listener and the TimePickerView built in initListeners, which the choose-time
     * button shows.
     */
    private var datePicker: PickerState? = null

    /** 记录分类名称 */
    private var categoryName: String? = null

    /** 申请类型及历史申请的回调 */
    private val requestApplyCallback: (Data?, HistoryData?, String?) -> Unit =
        { parment: Data?, paymentmHstory: HistoryData?, error: String? ->
            dismissLoading()
            parment?.let {
                // A null list leaves the earlier items and the adapter as they were.
                parment.list?.let { list ->
                    items = list.toMutableList()
                    if (items.isNotEmpty()) {
                        // Defaults to the first category; with an empty list selectedTypeId keeps
                        // its old value, at first -1, so submit reports a missing type.
                        selectedTypeId = items.get(0).id
                    }
                    typeAdapter?.setData(items)
                    // The listener indexes items by position, so items must stay the same list
                    // that was passed to setData.
                    typeAdapter?.itemClickListener = object : OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            selectedTypeId = items[position].id
                            typeAdapter?.selectItem(view)
                            categoryName = items[position].cate_name
                        }
                    }

                    // 显示历史申请信息
                    paymentmHstory?.let {
                        it.list?.let { historyList ->
                            try {
                                // return@let leaves only the history block, so an empty history
                                // skips prefilling without counting as an error.
                                if (historyList.isEmpty()) return@let
                                val data = historyList[0]
                                // 回显数据
                                findViewById<EditText>(R.id.vEtLiveName).setText(data?.title)

                                data?.start_time?.let {
                                    // The server time is in seconds and startTime holds
                                    // milliseconds, e.g. 1,000 becomes 1,000,000; a non-numeric
                                    // value throws here and the outer catch drops the rest of the
                                    // prefill.
                                    startTime = it.toLong() * 1000
                                    startTimeText = try {
                                        // If formatting fails the text stays empty, so submit will
                                        // ask for a date again.
                                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(it.toLong() * 1000))
                                    } catch (e: Exception) {
                                        ""
                                    }
                                    findViewById<Button>(R.id.vBtChooseTime).text = startTimeText
                                }


                                categoryName = data?.cate_name
                                // A non-null coverUrl lets submit pass without a newly picked
                                // image.
                                coverUrl = data?.cover
                                findViewById<EditText>(R.id.vEtAlert).setText(data?.announcement)
                                findViewById<EditText>(R.id.vEtEndWord).setText(data?.conclusion)
                                // Only the exact string "1" checks the box; any other value, or
                                // null, clears it.
                                findViewById<CheckBox>(R.id.vCbOpenFree).isChecked = data?.has_free_try_mike == "1"
                                // 选中对应的分类
                                data?.cate_id?.let { id ->
                                    if (items.any { it.id == id.toInt() }) selectedTypeId = id.toInt()
                                    else categoryName = items.getOrNull(0)?.cate_name
                                }
                                // If the history category is not in the list, the first type
                                // stays selected and highlighted at position 0.
                                val selectedIndex =
                                    items.withIndex().firstOrNull { it.value.id == selectedTypeId }?.index ?: 0
                                // Tells the adapter which row to highlight; this must match
                                // selectedTypeId or the shown and submitted types would differ.
                                typeAdapter?.selectedPosition = selectedIndex
                                // 回显图片
                                val cover = data?.cover
                                val coverView = findViewById<ImageView>(R.id.vImgAddPic)
                                // Skips loading the cover when the layout has no such view.
                                if (coverView != null) {
                                    val options = com.bumptech.glide.request.RequestOptions()
                                    // Turns off GIF animation and caches the decoded resource on
                                    // disk, so the cover is drawn as a still image.
                                    options.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true).dontAnimate().skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                    // Rounds the cover's corners with a radius of 60 pixels.
                                    options.transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(60))
                                    // The add-picture drawable shows while loading and again on
                                    // failure, so a bad cover URL looks like no cover.
                                    options.placeholder(R.drawable.xz_live_apply_add_pic)
                                    options.error(R.drawable.xz_live_apply_add_pic)
                                    val requestManager = com.bumptech.glide.Glide.with(this@LiveApplyActivity)
                                    val request = requestManager.asDrawable().apply(options)
                                    request.load(cover)
                                    request.into(coverView)
                                }
                            } catch (e: Exception) {
                                // Any failure while prefilling is only printed; fields filled
                                // before the failure keep their values.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

    /** 申请历史回调 */
    private val requestApplyHistory =
        { paymentmHstory: HistoryData?, error: String? ->
        }


    /** 提交回调 */
    private val submitCallback: (LiveApplySubmitResultBean?, String?) -> Unit =
        submit@{ result: LiveApplySubmitResultBean?, msg: String? ->
            loadingDialog2?.dismiss()
            // Only a result with non-null data counts as success; otherwise control falls through
            // to the message toast.
            result?.let {
                it.data?.let { data ->
                    val intent = Intent(this@LiveApplyActivity, LiveApplySuccessActivity::class.java)
                    intent.putExtra("liveApplyTitle", findViewById<EditText>(R.id.vEtLiveName).text.toString())
                    intent.putExtra("liveApplyClazz", categoryName)
                    // startTime goes out as milliseconds in string form; the extra keys are
                    // spelled exactly as the receiving screen reads them.
                    intent.putExtra("lvieApplyStartTime", startTime.toString())
                    intent.putExtra("lvieApplyAlert", findViewById<EditText>(R.id.vEtAlert).text.toString())
                    intent.putExtra("lvieApplyEndWord", findViewById<EditText>(R.id.vEtEndWord).text.toString())
                    intent.putExtra("liveApplyId", data.id.toString())
                    // A fresh application is always sent with status "0".
                    intent.putExtra("liveApplyStatus", "0")
                    startActivity(intent)
                    // Finishing here keeps the back button from returning to the submitted form.
                    finish()
                    return@submit
                }
            }
            // A failure with no message shows nothing, and the form stays as it was.
            if (msg != null) {
                PrefUtil.showToast(this@LiveApplyActivity, msg)
            }
        }

    override fun initView() {
        // Category chips are laid out in three vertical columns.
        layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        val listClazz = mutableListOf<Item>()
        // The adapter starts empty; requestApplyCallback fills it once the categories arrive.
        typeAdapter = ApplyTypeAdapter(this@LiveApplyActivity, listClazz)
        findViewById<RecyclerView>(R.id.vRvType).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.vRvType).adapter = typeAdapter
        // API 23 and up take the themed getColor overload; older versions use the one-argument
        // form.
        val statusBarColor = if (Build.VERSION.SDK_INT >= 23) {
            LiveSdk.application.resources.getColor(R.color.transparent, LiveSdk.application.theme)
        } else {
            LiveSdk.application.resources.getColor(R.color.transparent)
        }
        CommonUtils.applyStatusBarTint(this@LiveApplyActivity, statusBarColor)
    }

    override fun initListeners() {
        datePicker = PickerState(this@LiveApplyActivity)
        datePicker?.dateListener = object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                try {
                    startTime = date.time
                    startTimeText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
                    findViewById<Button>(R.id.vBtChooseTime).text = startTimeText
                } catch (e: Exception) {
                    LogUtil.error("LiveApply", "reason\uff1a${e.localizedMessage}")
                }
            }
        }

        // The extra is divided by 60 with integer division before it replaces "*" in the label,
        // e.g. "1800" shows 30 and "90" shows 1; a non-numeric value throws.
        intent.getStringExtra("freeTime")?.let {
            if (it.isNullOrEmpty())
                return@let
            findViewById<TextView>(R.id.vTvFreeLabel).text =
                getString(R.string.xz_live_apply_live_free).replace("*", "${(it.toInt() / 60)}")
        }
        // Limits the picker to times from the next full hour after two hours from now up to three
        // months ahead.
        datePicker?.let { picker ->
            // 开始时间：两小时后的整点
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // At 14:37 this gives 16:37, and clearing minutes and seconds makes it 16:00;
            // milliseconds are not cleared.
            startDate.add(Calendar.HOUR_OF_DAY, 2)
            startDate.set(Calendar.MINUTE, 0)
            startDate.set(Calendar.SECOND, 0)
            //初始化结束时间
            endDate.add(Calendar.MONTH, 3)
            // 构建时间选择器
            val options = com.bigkoo.pickerview.configure.PickerOptions(2)
            options.context = picker.context
            options.timeSelectListener = PickerTimeSelectListener(picker)
            // The flags show year, month, day, hour and minute, and hide seconds.
            options.type = booleanArrayOf(true, true, true, true, true, false)
            options.textSizeContent = 20
            options.textColorCenter = -16777216
            options.bgColorWheel = -1
            options.date = startDate
            options.startDate = startDate
            options.endDate = endDate
            options.isCenterLabel = false
            options.isDialog = true
            options.layoutRes = R.layout.xz_live_dialog_date_picker
            options.customListener = ConfirmDialogBinder(picker)
            // Keeping the built view on the PickerState lets the choose-time button show the same
            // picker each time.
            picker.pickerListener = TimePickerView(options)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the server for the signed-in account's info, which the login handler keeps.
        LoginMsgHandler.getMsgHandler().checkLoginState(this) { }
        // The categories and history come back through requestApplyCallback, which also closes the
        // loading dialog.
        presenter.requestApplyType(requestApplyCallback)
    }

    override fun getLayoutId(): Int {
        return R.layout.xz_live_activity_applay
    }

    override fun getPresenters(): MutableList<BaseLivePresenter> {
        return mutableListOf(presenter)
    }

    override fun initData() {
        findViewById<BaseLiveTopView>(R.id.vBaseLiveTopView).setTopViewListener(object : EnterCallback {
            override fun onEnterStart() {
                Intent(this@LiveApplyActivity, LiveApplyHistoryActivity::class.java).apply {
                    // SINGLE_TOP reuses the history screen if it is already on top instead of
                    // stacking a second copy.
                    this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    this@LiveApplyActivity.startActivity(this)
                }
            }

            override fun onEnterEnd() {
            }

            override fun onEnterCancel() {
                // Cancelling in the top bar closes the application screen.
                finish()
            }
        })
        findViewById<ImageView>(R.id.vImgAddPic).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.vTvSubmit).setOnClickListener(clickListener)
        findViewById<Button>(R.id.vBtChooseTime).setOnClickListener(clickListener)
    }

    /** 点击事件 */
    private val clickListener = object : ViewClickListener() {
        override fun onViewClick(v: View) {
            when (v) {
                // The branches compare the clicked view with views looked up by id, so each button
                // needs a unique id in the layout.
                findViewById<ImageView>(R.id.vImgAddPic) -> {
                    PictureSelector.create(this@LiveApplyActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isEnableCrop(true)
                        .withAspectRatio(115, 155)
                        .isCompress(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: List<LocalMedia?>) {
                                if (result.isNotEmpty()) {
                                    // Dropping the server cover makes the next submit upload this
                                    // local crop.
                                    coverUrl = null
                                    selectedMedia = result[0]
                                    selectedMedia?.cutPath?.let { path ->
                                        findViewById<ImageView>(R.id.vImgAddPic).setImageURI(Uri.parse(path))
                                    }
                                }
                            }

                            override fun onCancel() {}
                        })


                }
                findViewById<Button>(R.id.vBtChooseTime) -> {
                    datePicker?.pickerListener?.show()
                }
                findViewById<TextView>(R.id.vTvSubmit) -> {
                    when {
                        // Each failing branch yields an error string that the trailing let shows
                        // as a toast; checks run in order, so only the first problem is reported.
                        findViewById<EditText>(R.id.vEtLiveName).text.isEmpty() -> getString(R.string.xz_live_apply_error_name_empty)
                        // The live name must have 6 to 12 characters.
                        findViewById<EditText>(R.id.vEtLiveName).text.length < 6
                                || findViewById<EditText>(R.id.vEtLiveName).text.length > 12 -> getString(R.string.xz_live_apply_live_name_hint)
                        selectedTypeId == -1 -> getString(R.string.xz_live_apply_error_type_empty)
                        startTimeText.isEmpty() -> getString(R.string.xz_live_apply_error_date_empty)
                        findViewById<EditText>(R.id.vEtAlert).text.length == 0 -> getString(R.string.xz_live_apply_error_alert_empty)
                        // The notice must have 5 to 50 characters.
                        findViewById<EditText>(R.id.vEtAlert).text.length < 5 -> getString(R.string.xz_live_apply_live_alert_hit)
                        findViewById<EditText>(R.id.vEtAlert).text.length > 50 -> getString(R.string.xz_live_apply_live_alert_hit_hitgh)
                        findViewById<EditText>(R.id.vEtEndWord).text.length == 0 -> getString(R.string.xz_live_apply_error_end_empty)
                        // The closing words must have at least 5 characters.
                        findViewById<EditText>(R.id.vEtEndWord).text.length < 5 -> getString(R.string.xz_live_apply_live_end_hit_hitgh)
                        else -> {
                            loadingDialog2 = LoadingDialog(this@LiveApplyActivity)
                            loadingDialog2?.show()
                            // Submitting needs either a server cover or a cropped local image;
                            // without both the dialog closes and a toast asks for a picture.
                            if (coverUrl == null) {
                                if (selectedMedia?.cutPath == null) {
                                    loadingDialog2?.dismiss()
                                    PrefUtil.showToast(this@LiveApplyActivity, "请选择图片")
                                    // Returning here keeps the when result out of the toast at the
                                    // end.
                                    return
                                }
                            }
                            // Only one of the cover URL and the local path is non-null in the
                            // request, and the time goes out as the formatted text, not as
                            // milliseconds.
                            presenter.requestApplyData(
                                coverUrl,
                                if (coverUrl == null) selectedMedia?.cutPath else null,
                                findViewById<EditText>(R.id.vEtLiveName).text.toString(),
                                selectedTypeId.toString(),
                                findViewById<EditText>(R.id.vEtAlert).text.toString(),
                                findViewById<EditText>(R.id.vEtEndWord).text.toString(),
                                startTimeText,
                                if (findViewById<CheckBox>(R.id.vCbOpenFree).isChecked) 1 else 0,
                                submitCallback
                            )
                            // Returns so the when's Unit result is never shown as a toast;
                            // submitCallback closes the dialog later.
                            return
                        }
                    }.let { message -> PrefUtil.showToast(this@LiveApplyActivity, message) }
                }
            }
        }

    }
}

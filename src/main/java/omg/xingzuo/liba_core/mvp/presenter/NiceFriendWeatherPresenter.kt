/*
 * Backs a friend-weather screen: it loads fortune and music data over HTTP, shows a reusable
 * bottom-sheet dialog with weather details and a trend chart, offers a per-record action menu, and
 * handles photo picking and cropping. Data enters through HttpApi callbacks or activity results
 * and leaves through calls on the contract view, all guarded by null-safe `view?` and `activity?`.
 * The photo flow needs a set order: onAttach builds the PhotoPicker, the picker's path starts
 * CropActivity, and onActivityResult hands the cropped path to a worker-thread task whose result
 * goes to ResultCallback. The detail dialog and action menu are built lazily once and then filled
 * again on every later call.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.constellation.util.BottomListDialog
import app.constellation.util.DateUtils
import app.constellation.util.PhotoPicker
import app.login2.HttpApi
import ui.recycler.adapter.OnItemClickListener
import app.presenter.callback.PosterSaveCallback
import app.presenter.callback.RecordClickListener
import app.presenter.callback.RecordDeleteListener
import app.constellation.adapter.OtherWeatherAdapter
import app.dialog2.MessageDialog
import app.constellation.ConstellationUtil
import app.util2.CommonUtils
import lib.common.task.TaskManager
import common.callback.ValueCallback
import app.tiny.callback.CallbackDispatcher
import app.tiny.executor.WorkThreadExecutor
import lib.core.util.ViewClickListener
import media.image.ImageLoader

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talvavan.pay.http.GsonUtils
import com.lzy.okgo.request.GetRequest
import app.login.LoginMsgHandler
import com.velviria.talvavan.login.http.TalvavanUserInFo
import http.callback.StringCallback
import http.model.ApiResponse
import net.http.util.ErrorParser
import pay.order.OrderApi
import com.brivirel.liba_arouter_service.bean.FortuneBean
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean
import com.brivirel.liba_arouter_service.bean.RecordData

import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.text.SimpleDateFormat
import java.util.Calendar

import omg.xingzuo.liba_base.widget.ProgressHorizontalAndNumberView
import omg.xingzuo.liba_base.widget.SuperWeatherData
import omg.xingzuo.liba_base.widget.SuperWeatherView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.MusicDataX
import omg.xingzuo.liba_core.mvp.contract.NiceFriendWeatherContract
import omg.xingzuo.liba_core.ui.activity.ChangeRecordActivity
import omg.xingzuo.liba_core.ui.activity.CropActivity
import omg.xingzuo.liba_core.ui.activity.FeedbackActivity

import org.json.JSONObject

/**
 * Holds dialog and picker references for its whole life, so each dialog is built on first use and
 * refilled on later calls instead of being recreated.
 */
class NiceFriendWeatherPresenter : NiceFriendWeatherContract.Presenter() {
    @JvmField
    var photoPicker: PhotoPicker? = null
    @JvmField
    var listMenu: BottomListDialog? = null
    /**
     * Created on the first updateWeather call and reused after that; CloseListener dismisses this
     * same instance.
     */
    var detailDialog: BottomSheetDialog? = null
    @JvmField
    var pendingDialog: BottomSheetDialog? = null
    @JvmField
    var loadingDialog: BottomSheetDialog? = null
    @JvmField
    var popupWindow: PopupWindow? = null
    @JvmField
    var pendingScore = ""
    /**
     * Built lazily by setRemind; it gets a new item list and listener each time, so items from an
     * earlier call never stay.
     */
    var actionMenu: BottomListDialog? = null

    /**
     * When there is no activity yet, photoPicker stays null, and the forwarding in
     * onActivityResult does nothing.
     */
    override fun onAttach() {
        photoPicker = this.activity?.let { PhotoPicker(it) }
        photoPicker?.setPhotoPathListener(object : PhotoPicker.PhotoPathListener {
            override fun onPhotoPathReady(photoPath: String) {
                val intent = Intent(activity, CropActivity::class.java)
                intent.putExtra("path", photoPath)
                activity?.let {
                    it.startActivityForResult(intent, CropActivity.getCropRequestCode())
                }
            }
        })
    }

    /**
     * Every result goes to the picker first, whatever its code, so the picker can finish its own
     * camera or gallery requests before the crop check runs.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        photoPicker?.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Only a successful result with request code 668 is read here; other codes and
            // cancelled results are left to the picker.
            Activity.RESULT_OK -> {
                // 裁剪成功
                if (requestCode == 668) {
                    val cropImagePath = data?.getStringExtra("crop_path")
                    if (!cropImagePath.isNullOrEmpty()) {
                        // The task runs on the shared worker handler, and CallbackDispatcher wraps
                        // ResultCallback so this presenter gets the task's value when it finishes;
                        // an empty or missing crop_path starts nothing.
                        val task = TaskManager.getInstance().createTask(cropImagePath)
                        task.callback = CallbackDispatcher<String>(ResultCallback(this))
                        WorkThreadExecutor.Holder.instance.handler.post(task)
                    }
                }

            }
        }
    }

    /**
     * Needs a logged-in user; without one it only shows the no-login weather error and makes no
     * request, and no toast is shown in that case.
     */
    override fun loadFriends() {
        // 更新服务器资料 结果解析

        val userHandler: LoginMsgHandler = LoginMsgHandler.getMsgHandler()
        val userInfo: TalvavanUserInFo? = userHandler.userInfo
        if (userInfo != null) {
            // 用户已经登录
            // 更新服务器的用户资料
            val http = HttpApi.instance
            // Gender 1 is sent as "male", 0 as "female", and any other value as "unknow"; the last
            // date argument is today written as yyyy-MM-dd, while the birthday goes through
            // DateUtils.formatCompact.
            http.saveProfile(
                if (userInfo.gender == 1) "male" else if (userInfo.gender == 0) "female" else "unknow",
                userInfo.birthProvince, userInfo.birthCity, userInfo.birthArea,
                userInfo.nickName, DateUtils.INSTANCE.formatCompact(userInfo.birthday),
                Calendar.getInstance()?.time?.let { SimpleDateFormat("yyyy-MM-dd").format(it) } ?: "",
                object : StringCallback() {

                    // Errors are shown twice, as a toast and in the weather error state, with the
                    // same parsed message.
                    override fun onError(response: ApiResponse<String>?) {
                        super.onError(response)
                        view?.showToast(ErrorParser.getErrorInfo(response).message)
                        view?.showWeatherError(ErrorParser.getErrorInfo(response).message)
                    }

                    // A null response or null body does nothing here, and onFinish still dismisses
                    // the loading state.
                    override fun onSuccess(response: ApiResponse<String>?) {
                        response?.data?.let { s ->
                            try {
                                val jsonObject = JSONObject(s)
                                val deData = jsonObject.getString("data")
                                // The "data" field is an encrypted string; it is decrypted with
                                // CommonUtils.decryptAes before Gson maps it to FortuneBean, and
                                // bad JSON, a failed decrypt or a null result all end in the same
                                // constellation_error_json message.
                                val d = CommonUtils.decryptAes(deData)
                                val fortune = GsonUtils.fromJson(d, FortuneBean::class.java)
                                if (fortune != null) {
                                    view?.showFortuneDetail(fortune)
                                } else {
                                    val error = ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json)
                                    view?.showToast(error)
                                    view?.showWeatherError(error)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val error = ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json)
                                view?.showToast(error)
                                view?.showWeatherError(error)
                            }
                        }
                    }

                    // Runs after success and after error alike, so the loading state closes either
                    // way.
                    override fun onFinish() {
                        view?.dismissLoading()
                    }

                    // Cached responses take the same parsing path as live ones, so a cache hit
                    // fills the view the same way as a network hit.
                    override fun onCacheSuccess(response: ApiResponse<String>?) {
                        onSuccess(response)
                    }
                })
        } else {
            val error = ConstellationApp.getInstance().resources.getString(R.string.constellation_error_no_login)
            view?.showWeatherError(error)
        }
    }

    /**
     * Requests background music for a given score. Unlike loadFriends it needs no login check, and
     * parse failures are only printed, so the view gets nothing when the body is bad.
     */
    override fun searchFriend(score: String) {
        val http = HttpApi.instance
        val call = object : StringCallback() {

            override fun onError(response: ApiResponse<String>?) {
                super.onError(response)
                view?.showToast(ErrorParser.getErrorInfo(response).message)
            }

            // A missing "data" key throws inside the try and is swallowed; a null MusicDataX is
            // skipped without a message.
            override fun onSuccess(response: ApiResponse<String>?) {
                response?.data?.let { s ->
                    try {
                        val jsonObject = JSONObject(s)
                        val musicData = GsonUtils.fromJson(jsonObject.getString("data"), MusicDataX::class.java)
                        if (musicData != null) {
                            view?.showMusic(musicData)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The URL is the base URL plus bgmDefaultPath, and the same path is passed to
        // buildHmacHeaders, so the signed path matches the requested one.
        val request = GetRequest<String>(ApiConfig.API_XZ_BASE_URL + ApiConfig.bgmDefaultPath)
        // Headers are added in a set order: default, then the HMAC headers built from the GET
        // method name and a null body, then token headers; score is the only query parameter.
        request.headers(http.defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null, request.method.toString(), ApiConfig.bgmDefaultPath))
                .headers(http.tokenHeaders())
                .params("score", score)
                .execute(call)
    }

    /**
     * Gets the worker task's output, which it expects to be a String path or null; a non-null path
     * is loaded as a bitmap through ImageLoader, with a PosterSaveCallback built around this
     * callback.
     */
    class ResultCallback(@JvmField val presenter: NiceFriendWeatherPresenter): ValueCallback {

        override fun callback(data: Any?) {
            // A null value skips the load, so a task that yields nothing saves no image.
            val path: String? = data as String?
            if (path != null) {
                // 保存照片
                ImageLoader.Holder.INSTANCE.loadBitmap(presenter.activity, path, PosterSaveCallback(this))
            }
        }

    }

    /**
     * Its click only dismisses the presenter's shared detailDialog; the other constructor
     * arguments do not affect what the click does.
     */
    class CloseListener(
            activity: Activity?, private val mPresenter: NiceFriendWeatherPresenter,
            bean: FriendWeatherDetailBean, position: Int?) : ViewClickListener() {

        override fun onViewClick(v: View) {
            mPresenter.detailDialog?.dismiss()
        }
    }
    /**
     * Fills the shared detail dialog from bean and shows it. Layout, banner images and the close
     * listener are set only on the first call; every later call rewrites texts, colors, icons,
     * progress, list and chart on the same dialog.
     */
    override fun updateWeather(position: Int?, bean: FriendWeatherDetailBean) {
        // With no activity nothing happens, including no showSaveState calls.
        activity?.let { activity ->
            if (detailDialog == null) {
                detailDialog = BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog)
                detailDialog?.setContentView(R.layout.constellation_dialog_weather_detail)
                // 头部广告
                CommonUtils.loadOnlineImage(activity, detailDialog?.findViewById<ImageView>(R.id.vIvAdBannerTop), "xz_hytq_ckgd_top_res",
                "", 0, null,
                    "v107_xingzuo_mofa_click：天气概况-星座魔法", "天气概况-星座魔法")
                CommonUtils.loadOnlineImage(activity, detailDialog?.findViewById<ImageView>(R.id.vIvAdBannerBottom), "xz_hytq_ckgd_bottom_res",
                "", 0, null,
                    "v107_xingzuo_hepan_click：天气概况-星座合盘", "天气概况-星座合盘")
                detailDialog?.findViewById<ImageView>(R.id.vIvClose)?.setOnClickListener(
                        CloseListener(activity, this, bean, position))
            }
                // The tag view is hidden for a null or empty ys_tag but still gets the text set on
                // the next line.
                if (bean.ys_tag.isNullOrEmpty()) {
                    detailDialog?.findViewById<TextView>(R.id.vTvMainTag)?.visibility = View.GONE
                } else {
                    detailDialog?.findViewById<TextView>(R.id.vTvMainTag)?.visibility = View.VISIBLE
                }
                detailDialog?.findViewById<TextView>(R.id.vTvMainTag)?.text = bean?.ys_tag
                detailDialog?.findViewById<TextView>(R.id.vTvMainTitle)?.text = bean?.ys_title
                val ysDesc = bean.ys_desc
                // Position 0 changes every "TA" and "ta" to one pronoun character, position 1 to
                // another, and any other position or null leaves the text as it is; an empty or
                // null ys_desc becomes "".
                val desc = if (ysDesc.isNullOrEmpty()) "" else {
                    if (position == 0) ysDesc.replace("TA", "她").replace("ta", "她")
                    else if (position == 1) ysDesc.replace("TA", "他").replace("ta", "他")
                        else ysDesc
                }
                detailDialog?.findViewById<TextView>(R.id.vTvMainContent)?.text = desc
                detailDialog?.findViewById<TextView>(R.id.vTvMainAffect)?.text = bean?.planets
                // Progress is the share of elapsed days, for example total 10 and surplus 4 gives
                // (10 - 4) / 10 * 100 = 60; with total 0 the double division gives NaN, whose
                // toInt is 0, and the branch below then sets 100.
                detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setProgress(
                    ((bean.ys_total_day - bean.ys_surplus_day).toDouble() / bean.ys_total_day * 100.0).toInt(), true)
                detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setFinishColor("#F6D684")
                detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setBgColor("#87D8D8D8")

                // 小标签
                when (bean.ys_tag) {

                    // The tag is matched against localized resource strings; a tag that matches
                    // none keeps the default colors set above and whatever tag background an
                    // earlier call left on the reused view.
                    ConstellationApp.getInstance().resources.getString(R.string.constellation_tag_lianghao) -> {
                        detailDialog?.findViewById<TextView>(R.id.vTvMainTag)?.setBackgroundResource(R.drawable.shape_tag_langhao)
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setFinishColor("#50E3C2")
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setBgColor("#87d8d8d8")
                    }

                    ConstellationApp.getInstance().resources.getString(R.string.constellation_tag_tiaozhan) -> {
                        detailDialog?.findViewById<TextView>(R.id.vTvMainTag)?.setBackgroundResource(R.drawable.shape_tag_tianzhan)
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setFinishColor("#FF9292")
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setBgColor("#87d8d8d8")
                    }

                    ConstellationApp.getInstance().resources.getString(R.string.constellation_tag_pingwen) -> {
                        detailDialog?.findViewById<TextView>(R.id.vTvMainTag)?.setBackgroundResource(R.drawable.shape_tag_chart)
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setFinishColor("#F6D684")
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setBgColor("#87d8d8d8")
                    }

                }
                // Needs at least two icons to show both planet images; extra entries are ignored
                // and fewer than two hide both.
                if (bean.planet_icon.size >= 2) {
                    detailDialog?.findViewById<ImageView>(R.id.vIvMainPlanetOne)?.setImageResource(ConstellationUtil.getPlanetIconRes(bean.planet_icon[0]))
                    detailDialog?.findViewById<ImageView>(R.id.vIvMainPlanetTwo)?.setImageResource(ConstellationUtil.getPlanetIconRes(bean.planet_icon[1]))
                    detailDialog?.findViewById<ImageView>(R.id.vIvMainPlanetOne)?.visibility = View.VISIBLE
                    detailDialog?.findViewById<ImageView>(R.id.vIvMainPlanetTwo)?.visibility = View.VISIBLE
                } else {
                    detailDialog?.findViewById<ImageView>(R.id.vIvMainPlanetOne)?.visibility = View.GONE
                    detailDialog?.findViewById<ImageView>(R.id.vIvMainPlanetTwo)?.visibility = View.GONE
                }
                // Zero surplus days with no positive total shows "1" of "1" and a full bar; zero
                // surplus with a positive total shows elapsed of total, for example 10 of 10;
                // otherwise the three-value format adds the days left, for example 6, 10 and 4.
                if (bean.ys_surplus_day == 0) {
                    if (bean.ys_total_day <= 0) {
                        detailDialog?.findViewById<TextView>(R.id.vTvMainProgress)?.text = activity.getString(R.string.constellation_format_fortune_day_no, "1", "1")
                        detailDialog?.findViewById<ProgressHorizontalAndNumberView>(R.id.vProgressHorizontalAndNumberViewMain)?.setProgress(100, true)
                    } else {
                        detailDialog?.findViewById<TextView>(R.id.vTvMainProgress)?.text = activity.getString(R.string.constellation_format_fortune_day_no,
                            (bean.ys_total_day - bean.ys_surplus_day).toString(), bean.ys_total_day.toString())
                    }
                } else {
                    detailDialog?.findViewById<TextView>(R.id.vTvMainProgress)?.text = activity.getString(R.string.constellation_format_fortune_day, (bean.ys_total_day - bean.ys_surplus_day).toString(),
                        bean.ys_total_day.toString(), bean.ys_surplus_day.toString())
                }
                // The adapter is built only once, with the position and activity of that call;
                // later calls pass only the new other_weather list to setData.
                if (detailDialog?.findViewById<RecyclerView>(R.id.vRvOtherWeather)?.adapter == null) {
                    detailDialog?.findViewById<RecyclerView>(R.id.vRvOtherWeather)?.layoutManager = LinearLayoutManager(activity)
                    detailDialog?.findViewById<RecyclerView>(R.id.vRvOtherWeather)?.adapter = OtherWeatherAdapter(position, activity,
                        bean.other_weather)
                } else {
                    (detailDialog?.findViewById<RecyclerView>(R.id.vRvOtherWeather)?.adapter as? OtherWeatherAdapter)?.setData(bean.other_weather)
                }

                // 处理天气图表
                val weatherList = ArrayList<SuperWeatherData>()
                // Makes one chart point per trend entry, in the server's order, with the score
                // written through constellation_format_score as its label.
                bean.trend_chart.forEach {
                    val date = it.date_desc
                    val dateTime = it.date
                    val score = it.score
                    val score2 = ConstellationApp.getInstance().getString(R.string.constellation_format_score, it.score.toString())
                    // The first matching threshold wins, checked from the top down: a score of 81
                    // or more picks xz_weather_small_qing, 48 picks xz_weather_small_leizhenyu
                    // (above 45, not above 50), and 35 or below falls through to
                    // xz_weather_small_bingbao.
                    val iconId = when {
                        it.score > 80 -> R.drawable.xz_weather_small_qing
                        it.score > 70 -> R.drawable.xz_weather_small_duoyun
                        it.score > 60 -> R.drawable.xz_weather_small_yintian
                        it.score > 50 -> R.drawable.xz_weather_small_xiaoyu
                        it.score > 45 -> R.drawable.xz_weather_small_leizhenyu
                        it.score > 40 -> R.drawable.xz_weather_small_dayu
                        it.score > 35 -> R.drawable.xz_weather_small_wumai
                        else -> R.drawable.xz_weather_small_bingbao
                    }
                    // Each point decodes its own bitmap from resources, so a long trend list
                    // decodes many bitmaps on this thread.
                    val icon: Bitmap? = BitmapFactory.decodeResource(activity.resources, iconId)
                    weatherList.add(SuperWeatherData(date, dateTime, score, score2, icon))
                }
        // The chart gets the full new list on every call, replacing the points from earlier calls.
        detailDialog?.findViewById<SuperWeatherView>(R.id.vSuperWeatherViewWeather)?.setData(weatherList)
            // Save state is turned off while the dialog is open and back on when it is dismissed;
            // the listener is set again on each call, with the same effect.
            detailDialog?.setOnDismissListener { view?.showSaveState(true) }
            view?.showSaveState(false)
            detailDialog?.show()
        }
    }

    /**
     * Builds a bottom menu whose items and meaning of each position depend on the record's tag and
     * on isOwner.
     */
    override fun setRemind(recordData: RecordData, isOwner: Boolean) {
        // 显示档案操作菜单
        if (actionMenu == null) {
            // If there is no activity the menu stays null, and every later menu call here does
            // nothing.
            actionMenu = activity?.let { BottomListDialog(it) }
        }
        // A new list is built each time, so items never pile up across calls on the reused menu.
        val items = ArrayList<String>()
        // Records not tagged "star" get edit, then delete only when not the owner, then cancel; so
        // for an owner the list is edit and cancel.
        if (recordData.tag != "star") {
            items.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_edit))
            if (!isOwner) {
                items.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_delete))
            }
            items.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_dialog_cancel))
            actionMenu?.setItems(items)
            actionMenu?.setListener(object : OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    actionMenu?.dismiss()
                    // Position 0 always edits; position 1 means delete only when the record is not
                    // the owner's, since for an owner it is the cancel item and only closes the
                    // menu.
                    if (position == 0) {
                        ChangeRecordActivity.Companion.start(activity, recordData)
                    } else if (position == 1) {
                        // Deletion runs only after the user confirms in MessageDialog, through
                        // RecordDeleteListener, which gets this presenter and the record.
                        if (!isOwner) {
                            // 确认删除
                            activity?.let {
                                MessageDialog(it, true,
                                        ConstellationApp.getInstance().getString(R.string.constellation_dialog_delete_record,
                                                recordData.name),
                                        RecordDeleteListener(this@NiceFriendWeatherPresenter, recordData), null, null, true, 0)
                                        .show()
                            }
                        }
                    }
                }
            })
        } else {
            // Star-tagged records get exactly two items: cancel care at position 0 and feedback at
            // position 1.
            items.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_cancel_care))
            items.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_feedback))
            actionMenu?.setItems(items)
            actionMenu?.setListener(object : OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    actionMenu?.dismiss()
                    // Cancelling care also asks for confirmation first, and RecordClickListener
                    // receives the presenter and record.
                    if (position == 0) {
                        activity?.let {
                            MessageDialog(it, true,
                                    ConstellationApp.getInstance().getString(R.string.constellation_format_cancel_care_star,
                                            recordData.name),
                                    RecordClickListener(this@NiceFriendWeatherPresenter, recordData), null, null, true, 0)
                                    .show()
                        }
                    } else if (position == 1) {
                        activity?.startActivity(Intent(activity, FeedbackActivity::class.java))
                    }
                }
            })
        }
        // Shown after both branches have set items and a listener, so the menu never opens with
        // stale entries.
        actionMenu?.show()
    }

    /**
     * Calls exit on the shared RxFFmpegInvoke instance before the base class detaches the view.
     */
    override fun detachView() {
        RxFFmpegInvoke.getInstance().exit()
        super.detachView()
    }

}

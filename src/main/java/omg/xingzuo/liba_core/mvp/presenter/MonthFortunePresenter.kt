/*
 * Drives a monthly fortune screen. It picks a birth record, asks the server for that month's
 * reading and then either shows the record directly (logged out) or loads the user's orders first.
 * For a locked month it places an order and hands the order id to the payment flow. It also builds
 * the poster list and captures it as an image. The shared state is monthRecord, fortuneData and
 * the items list: items is the list handed to adapter, so the positions passed to
 * notifyItemChanged must match positions in items. This class only reads fortuneData and never
 * assigns it.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.view.View

import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import app.constellation.util.ImageSaver
import app.constellation.OrderListRepository
import app.constellation.RecordManager
import app.presenter.callback.MonthFortuneCallback
import app.presenter.callback.MonthFortuneOrdersCallback
import app.presenter.callback.MonthPayCallback
import h.a.b.a.d.askresult.SlicerBinder.SlicerItem
import app.constellation.monthfortune.MonthDateBinder.MonthDateItem
import app.constellation.monthfortune.MonthDateSelectListener
import app.constellation.monthfortune.NoPayTwoBinder.NoPayTwoItem
import app.constellation.monthfortune.MonthLuckyBinder.MonthLuckyItem
import app.constellation.monthfortune.MonthNoPayBinder.MonthNoPayItem
import app.constellation.monthfortune.NoPayThreeBinder.NoPayThreeItem
import app.constellation.monthfortune.MonthPrimaryBinder.MonthPrimaryItem
import app.constellation.monthfortune.ShareBinder.ShareItem

import com.talvavan.pay.http.GsonUtils
import com.talvavan.pay.model.PayParams
import com.lzy.okgo.request.PostRequest
import com.tencent.mmkv.MMKV
import com.drakeet.multitype.MultiTypeAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.http.callback.JsonCallback
import net.http.util.ErrorParser
import http.model.ApiResponse
import pay.order.OrderApi
import app.login.LoginMsgHandler

import app.support.AnalyticsHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.MonthFortuneDataX
import omg.xingzuo.liba_core.bean.MonthRecordBean
import omg.xingzuo.liba_core.bean.PayFortuneBean
import omg.xingzuo.liba_core.bean.PayFortuneParams
import omg.xingzuo.liba_core.mvp.contract.MonthFortuneContract
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity

/**
 * view and activity, used throughout, are not declared here; they come from
 * MonthFortuneContract.Presenter.
 */
class MonthFortunePresenter : MonthFortuneContract.Presenter() {

    /**
     * The record that drives every request. Its year and month select the reading, isResult
     * freezes the month, and isPay decides whether the paid content is shown.
     */
    @JvmField
    var monthRecord: MonthRecordBean? = null
    /**
     * Only sharePoster reads this. If it is null, the unlocked cards are built with null sections.
     */
    @JvmField
    var fortuneData: MonthFortuneDataX? = null

    val adapter = MultiTypeAdapter()
    /**
     * This same list becomes adapter.items in sharePoster, so a change here without a matching
     * notify call leaves the adapter showing stale rows.
     */
    val items = mutableListOf<Any>()
    val clickListener = object : MonthDateSelectListener {

        // Changing the month updates the record in place and reloads, so a new month always
        // triggers a new server request.
        override fun onMonthSelected(month: Int) {
            monthRecord?.let {
                // A record marked isResult keeps its month, so the selection is ignored and
                // nothing is redrawn.
                if (it.isResult) {
                    return@let
                }
                it.month = month
                // Every MonthDateItem gets the new month, and only those rows are rebound by their
                // index in items.
                items.forEachIndexed { index, item ->
                    if (item is MonthDateItem) {
                        item.month = month
                        adapter.notifyItemChanged(index)
                    }
                }
                // Because the record is non-null, showMonthRecord takes its first branch, keeps
                // this record and resubmits it with the new month.
                showMonthRecord(it)
            }
        }

        override fun onUnlockClick(type: Int) {
            // Types other than 1 and 2 are ignored.
            when (type) {
                1 -> {
                    AnalyticsHelper.logEventWithValue(
                        ConstellationApp.getInstance(),
                        "v110_sy_yueyunshi_xiadan：首页-每月运势-下单",
                        "all"
                    )
                    // loadMonth shows the record straight away when it is already paid, and
                    // otherwise starts the order flow.
                    loadMonth()
                }

                2 -> {
                    val monthFortuneView = view
                    monthFortuneView?.showMonthEmpty()
                }
            }

        }
    }

    /**
     * Chooses the record in a fixed order: the one passed in, then the logged-in user's profile,
     * then an example record. The profile path keeps the year and month of any earlier record and
     * otherwise uses today. For example, a first call in March gives Calendar.MONTH 2 + 1 = 3.
     */
    override fun showMonthRecord(record: MonthRecordBean?) {
        if (record != null) {
            monthRecord = record
        } else if (LoginMsgHandler.getMsgHandler()?.isLoggedIn == true) {
            LoginMsgHandler.getMsgHandler()?.run {
                userInfo?.run {
                    // Gender is mapped 0 to "female", 1 to "male" and anything else to "unknow".
                    // If userInfo is null, monthRecord keeps whatever it held before, possibly
                    // null.
                    monthRecord = MonthRecordBean(
                        nickName,
                        birthday,
                        when (gender) {
                            0 -> "female"
                            1 -> "male"
                            else -> "unknow"
                        },
                        birthProvince,
                        birthCity,
                        birthArea,
                        monthRecord?.year ?: Calendar.getInstance().get(Calendar.YEAR),
                        monthRecord?.month ?: Calendar.getInstance()
                            .get(Calendar.MONTH) + 1,
                        avatar
                    )
                }
            }
        } else {
            // Logged-out users get the example record dated to the current year and month. Unlike
            // the other two paths, it passes true as the last constructor argument.
            val exampleRecord = RecordManager.buildExampleRecord()
            monthRecord = MonthRecordBean(
                exampleRecord.name,
                exampleRecord.birthday,
                when (exampleRecord.gender) {
                    0 -> "female"
                    1 -> "male"
                    else -> "unknow"
                },
                exampleRecord.birth_province,
                exampleRecord.birth_city,
                exampleRecord.birth_area,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance()
                    .get(Calendar.MONTH) + 1,
                exampleRecord.avatar,
                true
            )
        }
        // Loading is shown before the request. It is dismissed right away only when there is no
        // record to send.
        view?.showLoading(null)
        val currentRecord = monthRecord
        if (currentRecord != null) {
            currentRecord.run {
                // Joins the three birth parts with hyphens, e.g. "A-B-C".
                val birthPlace = birth_province + "-" + birth_city + "-" + birth_area
                // birthDay is in seconds, so it is multiplied by 1000 for Date and formatted to
                // minutes in the default zone. For example, 0 in a UTC zone gives "197001010000".
                val birthTimeString = SimpleDateFormat(
                    "yyyyMMddHHmm", Locale.getDefault()
                ).format(
                    Date(birthDay * 1000L)
                )
                // MonthFortuneCallback receives this presenter and handles the result of this
                // request.
                HttpApi.instance.submitHomePlace(
                    gender,
                    birthPlace,
                    year,
                    month,
                    birthTimeString,
                    MonthFortuneCallback(this@MonthFortunePresenter)
                )
            }
        } else {
            view?.dismissLoading()
        }
        // This check runs right after the request is submitted, without waiting for its result.
        // Logged-out users see the record at once with its isPay flag; logged-in users first
        // reload orders through MonthFortuneOrdersCallback.
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
            monthRecord?.let {
                view?.showMonthRecord(it.isPay, it)
            }
        } else {
            OrderListRepository.companion.getInstance().loadOrders(false, MonthFortuneOrdersCallback(this))
        }
    }

    /**
     * Does nothing when monthRecord is null.
     */
    override fun loadMonth() {
        monthRecord?.run {
            if (isPay) {
                view?.showMonthRecord(true, this)
                return
            }
            view?.showLoading(null)
            // The order title is the pay-list format string filled with the month number.
            val title =
                ConstellationApp.getInstance().getString(R.string.constellation_format_pay_list, month)
            // Serialises the birth data, this time formatted to seconds, plus a year-month key
            // with a zero-padded month. For example, year 2024 with month 3 gives "202403", and
            // month 11 gives "202411".
            val paramsJson = GsonUtils
                .toJsonString(
                    PayFortuneParams(
                        userName,
                        gender,
                        SimpleDateFormat(
                            "yyyyMMddHHmmss",
                            Locale.getDefault()
                        ).format(Date(birthDay * 1000L)),
                        birth_province,
                        birth_city,
                        birth_area,
                        "${year}${month.toString().let {length ->
                            if (length.length == 1) "0$month" else "$month"
                        }}"
                    )
                )
            // The request URL is the base URL plus orderPath. Headers are added in order:
            // defaults, then HMAC headers computed over the request method and the same orderPath,
            // then the token headers.
            val request = PostRequest<PayFortuneBean>(ApiConfig.API_XZ_BASE_URL + ApiConfig.orderPath)
            request.headers(HttpApi.instance.defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null, request.method.toString(), ApiConfig.orderPath))
                .headers(HttpApi.instance.tokenHeaders())
                .params("type", 1)
                .params("title", title)
                .params("params", paramsJson)
                .execute(object : JsonCallback<PayFortuneBean>() {

                    // A response without data shows the JSON error toast and stops. Otherwise the
                    // returned id becomes the record id used for payment.
                    override fun onSuccess(response: ApiResponse<PayFortuneBean>?) {
                        val body = response?.body
                        val payFortuneData = body?.data
                        if (payFortuneData == null) {
                            view?.showToast(
                                ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json)
                            )
                            return
                        }
                        val recordId = payFortuneData.id
                        // Payment starts only while an activity is available. The pay parameters
                        // are built with fixed identifiers plus the record id, the products are
                        // also stored as a JSON string, and userId is set only for a logged-in
                        // user.
                        activity?.let { currentActivity ->
                            view?.showLoading(null)
                            val payParams = PayParams.getPayParams(
                                currentActivity, "10067", "xingzuo", "100670001", recordId
                            )
                            payParams.productString = GsonUtils.toJsonString(payParams.products)
                            if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                                payParams.userId = LoginMsgHandler.getMsgHandler().userId
                            }
                            // MonthPayCallback receives the activity, this presenter and the
                            // record id, and handles what happens after payment.
                            OrderApi.createOrderWithInstallation(
                                currentActivity,
                                "payFortune",
                                payParams,
                                MonthPayCallback(currentActivity, this@MonthFortunePresenter, recordId)
                            )
                        }
                    }

                    // After the base handling, the parsed error message is put into the error
                    // format string and shown as a toast, but only when a view is attached.
                    override fun onError(response: ApiResponse<PayFortuneBean>) {
                        super.onError(response)
                        view?.also {
                            val message = ErrorParser.getErrorInfo(response).message
                            val errorMessage = ConstellationApp.getInstance()
                                .getString(R.string.constellation_format_error_data, message)
                            it.showToast(errorMessage)
                        }
                    }

                    // Runs for both success and error, so the loading shown in loadMonth is
                    // dismissed on either path.
                    override fun onFinish() {
                        view?.dismissLoading()
                    }

                })
        }
    }

    /**
     * Rebuilds the poster list from scratch in this order: date, primary, five section cards, then
     * a slicer. With no monthRecord, the adapter ends up with an empty list.
     */
    override fun sharePoster() {
        items.clear()
        monthRecord?.let {
            items.add(MonthDateItem(it.month))
            val monthFortuneData = fortuneData
            items.add(MonthPrimaryItem(monthFortuneData?.primary))
            // Reads the VIP flag from the default MMKV store and treats a missing store or key as
            // false. Either VIP or a paid record unlocks the detailed cards.
            val isVip = MMKV.defaultMMKV()?.decodeBool(
                "kv_base_is_vip", false
            ) ?: false
            if (isVip || it.isPay) {
                // Sets icons on the fortune data's own day objects by position. Days after the
                // indexed ones keep their existing imgRes.
                monthFortuneData?.emotion?.commKeyDays?.forEachIndexed { index, dayX ->
                    if (index == 0) {
                        dayX.imgRes = R.drawable.xz_icon_title_taohua_new
                    } else if (index == 1) {
                        dayX.imgRes = R.drawable.xz_icon_title_zhengzhiri_new
                    }
                }
                items.add(
                    MonthLuckyItem(
                        monthFortuneData?.emotion,
                        "#FF6183",
                        R.drawable.xz_icon_title_ganqing_new,
                        resString(R.string.constellation_lianaiyun)
                    )
                )
                monthFortuneData?.career?.commKeyDays?.forEachIndexed { index, dayX ->
                    if (index == 0) {
                        dayX.imgRes = R.drawable.xz_icon_title_zhichangbiaoxian_new
                    } else if (index == 1) {
                        // The second career day is set to 0 rather than given an icon, and the
                        // same happens for education below.
                        dayX.imgRes = 0
                    }
                }
                items.add(
                    MonthLuckyItem(
                        monthFortuneData?.career,
                        "#0091FF",
                        R.drawable.xz_icon_title_shiye_new,
                        resString(R.string.constellation_shiyeyun)
                    )
                )
                monthFortuneData?.education?.commKeyDays?.forEachIndexed { index, dayX ->
                    if (index == 0) {
                        dayX.imgRes = R.drawable.xz_icon_title_xueye_biaoxian_new

                    } else if (index == 1) {
                        dayX.imgRes = 0
                    }
                }
                items.add(
                    MonthLuckyItem(
                        monthFortuneData?.education,
                        "#44D7B6",
                        R.drawable.xz_icon_title_xueye_new,
                        resString(R.string.constellation_xueyeyun)

                    )
                )
                // Wealth is the only section that assigns three positions.
                monthFortuneData?.wealth?.commKeyDays?.forEachIndexed { index, dayX ->
                    if (index == 0) {
                        dayX.imgRes = R.drawable.xz_icon_title_zhengcaiyun_new
                    } else if (index == 1) {
                        dayX.imgRes = R.drawable.xz_icon_title_piancai_new
                    } else if (index == 2) {
                        dayX.imgRes = R.drawable.xz_icon_title_pocai_new
                    }
                }
                items.add(
                    MonthLuckyItem(
                        monthFortuneData?.wealth,
                        "#F8BB4A",
                        R.drawable.xz_icon_title_caiyun_new,
                        resString(R.string.constellation_caifuyun)
                    )
                )
                // The "other" section gets an empty colour, icon 0 and no key-day icons.
                items.add(
                    MonthLuckyItem(
                        monthFortuneData?.other,
                        "",
                        0,
                        resString(R.string.constellation_renjiguanxi)
                    )
                )
            } else {
                // Locked cards come only from string and drawable resources, so they look the same
                // whatever fortuneData holds.
                items.add(
                    MonthNoPayItem(
                        resString(R.string.constellation_lianaiyun),
                        R.drawable.xz_icon_title_ganqing_new,
                        resString(R.string.xz_fortune_introduce_love),
                        resString(R.string.xz_fortune_taohuari),
                        resString(R.string.xz_fortune_taohuari_introduce),
                        R.drawable.xz_mf_taohuari,
                        resString(R.string.xz_fortune_zhengzhiri),
                        resString(R.string.xz_fortune_zhengzhiri_introduce),
                        R.drawable.xz_mf_zhengzhiri

                    )
                )
                items.add(
                    MonthNoPayItem(
                        resString(R.string.constellation_shiyeyun),
                        R.drawable.xz_icon_title_shiye_new,
                        resString(R.string.xz_fortune_introduce_shiye),
                        resString(R.string.xz_fortune_jingshengshijian),
                        resString(R.string.xz_fortune_jingshengshijian_introduce),
                        R.drawable.xz_mf_jingshengshiji,
                        resString(R.string.xz_fortune_renjijiufen),
                        resString(R.string.xz_fortune_renjijiufen_introduce),
                        R.drawable.xz_mf_renjijiufen
                    )
                )
                items.add(
                    MonthNoPayItem(
                        resString(R.string.constellation_xueyeyun),
                        R.drawable.xz_icon_title_xueye_new,
                        resString(R.string.xz_fortune_introduce_study),
                        resString(R.string.xz_fortune_gaoxiaoshike),
                        resString(R.string.xz_fortune_gaoxiaoshike_introduce),
                        R.drawable.xz_mf_gaoxiaoshike,
                        resString(R.string.xz_fortune_kaoshifahui),
                        resString(R.string.xz_fortune_kaoshifahui_introduce),
                        R.drawable.xz_mf_kaoshifahui
                    )
                )
                // Wealth uses the three-entry locked card, matching the three key days used when
                // unlocked.
                items.add(
                    NoPayTwoItem(
                        resString(R.string.constellation_caifuyun),
                        R.drawable.xz_icon_title_caiyun_new,
                        resString(R.string.xz_fortune_introduce_money),
                        resString(R.string.xz_fortune_gongzuoxinshui),
                        resString(R.string.xz_fortune_gongzuoxinshui_introduce),
                        R.drawable.xz_mf_gongzuoxinshui,
                        resString(R.string.xz_fortune_touzilicai),
                        resString(R.string.xz_fortune_touzilicai_introduce),
                        R.drawable.xz_mf_touzilicai,
                        resString(R.string.xz_fortune_pocaiyujing),
                        resString(R.string.xz_fortune_pocaiyujing_introduce),
                        R.drawable.xz_mf_pocaiyujing
                    )
                )
                // This card covers relationships plus the health and travel sub-sections, each
                // with its own title and image.
                items.add(
                    NoPayThreeItem(
                        resString(R.string.constellation_renjiguanxi),
                        0,
                        resString(R.string.xz_fortune_introduce_other),
                        resString(R.string.xz_fortune_guiren),
                        resString(R.string.xz_fortune_guiren_introduce),
                        R.drawable.xz_mf_guiren,
                        resString(R.string.xz_fortune_xiaoren),
                        resString(R.string.xz_fortune_xiaoren_introduce),
                        R.drawable.xz_mf_xiaoren,
                        resString(R.string.xz_fortune_jiankangyun),
                        resString(R.string.xz_fortune_yajiankang),
                        resString(R.string.xz_fortune_yajiankang_introduce),
                        resString(R.string.xz_fortune_yajiankang_introduce_title),
                        R.drawable.xz_mf_yajiankang,
                        resString(R.string.xz_fortune_chuxingyun),
                        resString(R.string.xz_fortune_chuxingjianyi),
                        resString(R.string.xz_fortune_chuxingjianyi_introduce),
                        resString(R.string.xz_fortune_chuxingjianyi_introduce_title),
                        R.drawable.xz_mf_chuxingjianyi
                    )
                )
            }

            // The trailing spacer is 60f for result records and 120f otherwise.
            if (it.isResult) {
                items.add(SlicerItem(60f))
            } else {
                items.add(SlicerItem(120f))
            }

        }
        // The whole list was rebuilt, so a full refresh is used rather than per-item
        // notifications.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * Toggles isShow on each ShareItem in items and rebinds just those rows. share uses it to hide
     * them during capture.
     */
    fun setItemsSelected(selected: Boolean) {
        items.forEachIndexed { index, item ->
            if (item is ShareItem) {
                item.isShow = selected
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Runs on the main thread. It hides the ShareItems and shows loading, then waits 500 ms so the
     * rebinds requested by setItemsSelected(false) can reach the screen before the view is
     * captured and saved under "xingzuo_shot".
     */
    override fun share(shareView: View) {
        GlobalScope.launch(Dispatchers.Main) {
            setItemsSelected(false)
            view?.showLoading(null)
            delay(500L)
            ImageSaver.instance.captureAndSave(
                activity,
                shareView,
                null,
                object : ImageSaver.SaveImageListener {
                    // The saved image path opens the poster screen.
                    override fun onSuccess(path: String) {
                        NiceCreatePosterActivity.Companion.launch(
                            "share_source:月运势", activity, path, 2, null, null
                        )
                    }

                    // ShareItems are shown again and loading is dismissed only here. onError
                    // itself does neither and just shows the message.
                    override fun onFinish() {
                        view?.dismissLoading()
                        setItemsSelected(true)
                    }

                    override fun onError(error: String) {
                        view?.showToast(error)
                    }

                    // Nothing needs to happen at capture start, because loading was already shown
                    // before the delay.
                    override fun onStart() {}
                }, "xingzuo_shot"
            )
        }
    }

    // Reads a string resource from the application context
    private fun resString(resId: Int): String =
        ConstellationApp.getInstance().resources.getString(resId)

}

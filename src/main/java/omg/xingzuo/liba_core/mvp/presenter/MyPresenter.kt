/*
 * Connects a profile and record screen to network calls, local key-value storage and two pickers.
 * onAttach builds the photo picker and the date picker. A photo path from the picker goes to the
 * login handler's avatar screen with request code 8, and the result comes back through
 * onActivityResult, where it is uploaded on a worker thread. loadRecords clears the stored VIP
 * flag and order id, then sets them again from the user's VIP orders. updateRecord validates a
 * record, then either updates the logged-in user's own profile or creates or patches an archive.
 * Every result reaches the screen through the nullable view.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.app.Activity
import android.content.Intent
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import app.constellation.util.BottomListDialog
import app.constellation.util.MmkvHelper
import app.constellation.util.PhotoPicker
import app.constellation.util.ThreadPoolManager
import app.presenter.callback.EditRecordCallback
import app.presenter.callback.EditRecordLoginCallback
import app.presenter.callback.ImageUploadCallback
import app.constellation.AddressDataLoader
import app.constellation.AddressPicker
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import live.sdk.http.JsonConvert
import net.http.client.call.Response2
import lib.net.http.client.MMCHttp
import common.util.log.LogUtil
import lib.common.task.TaskManager
import app.tiny.callback.CallbackDispatcher
import app.tiny.executor.WorkThreadExecutor
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.GsonUtils
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PatchRequest
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.base.Request
import com.brivirel.liba_arouter_service.bean.RecordBean
import com.brivirel.liba_arouter_service.bean.RecordData
import app.util2.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import http.callback.StringCallback
import net.http.util.ErrorParser
import http.model.ApiResponse
import app.login.LoginMsgHandler
import login.result.AuthPresenter
import app.account.common.lib.util.CollectionUtils
import pay.ui.ResultCallback
import pay.order.OrderApi
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.contract.MyContract
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveUserInfoBean
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MyPresenter : MyContract.Presenter() {
    /**
     * Created in onAttach and used only by the own-profile branch of updateRecord; while it is
     * null, a valid own-profile save does nothing.
     */
    private var userInfoUpdater: AuthPresenter? = null
    /**
     * Stays null if activity was null at attach, so the photo actions and result forwarding are
     * then skipped.
     */
    var imagePicker: PhotoPicker? = null

    /**
     * Built once by initBirthTimePicker, which loads address data into it on a pool thread and
     * then sets up its date picker.
     */
    var timePicker: AddressPicker? = null

    /**
     * Created on the first setEditMode call and reused on later calls.
     */
    private var actionSheet: BottomListDialog? = null

    override fun onAttach() {
        userInfoUpdater = AuthPresenter()
        imagePicker = activity?.let { PhotoPicker(it) }
        // The chosen path is handed on with request code 8, the same code onActivityResult checks
        // before reading "ext_uri".
        imagePicker?.setPhotoPathListener { filepath ->
            LoginMsgHandler.getMsgHandler().loginCallback?.showAvatarPicker(activity, filepath, 8)
        }
        // Runs after the pickers above are made, so it builds its own picker from the same
        // activity.
        initBirthTimePicker()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Every result goes to the photo picker first, for its camera and gallery requests; an
        // upload starts only for RESULT_OK, code 8, an intent and a non-empty "ext_uri".
        imagePicker?.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == 8 && intent != null) {
            val uri: String? = intent.getStringExtra("ext_uri")
            if (!uri.isNullOrEmpty()) {
                val task = TaskManager.getInstance().createTask(uri)
                // The upload result is routed through CallbackDispatcher to an ImageUploadCallback
                // bound to this presenter, and the task is posted to the worker thread's handler.
                task.callback = CallbackDispatcher<String>(ImageUploadCallback(this))
                WorkThreadExecutor.Holder.instance.handler.post(task)
            }
        }
    }
    /**
     * VIP state is reset before any check, so a logged-out user, an empty list or a failed fetch
     * leaves the store at false with an empty order id.
     */
    override fun loadRecords() {
        MmkvHelper.INSTANCE.put("kv_base_is_vip", false)
        LogUtil.debug("bxj", "vip 保存" + false)
        LogUtil.debug("bxj", "保存的vip订单Id " + "")
        MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "")
        // A logged-out user gets showRecordLoading(false) and no request.
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
            view?.showRecordLoading(false)
            return
        }
        ArrayList<String>().add("paid")
        ArrayList<String>().add("100670003")
        var userId = ""
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            userId = LoginMsgHandler.getMsgHandler().userId
        }
        // Asks for page 1 with up to 1000 "vip" records for this device id and user id; the user
        // id is always set here, because logged-out users returned above.
        OrderApi.fetchRecords(activity, "", CommonUtils.getDeviceId(activity), userId, "vip", "user", 1, 1000,
            object : ResultCallback<ResultModel<RecordModel>> {
                override fun onResult(model: ResultModel<RecordModel>?) {
                    val list = model?.list
                    if (list != null && list.size > 0) {
                        var orderId = ""
                        var maxExpiredAt = 0L
                        // Scans every service of every record for the latest expiredAt; because
                        // the test is >=, a tie goes to the later one, so expiries 100, 200, 200
                        // keep the third order id.
                        for (record in list) {
                            record.services?.list?.forEach { service ->
                                val expiredAt = service.expiredAt
                                if (expiredAt >= maxExpiredAt) {
                                    orderId = service.orderId
                                    maxExpiredAt = expiredAt
                                }
                            }
                        }
                        // A maximum of 0 means no service had a positive expiry; nothing is
                        // written then and the view is not told, leaving the reset values.
                        // Otherwise expiredAt is compared in seconds: for a now of 1699999999000
                        // ms the bound is 1699999999, so an expiry of 1700000000 still counts as
                        // active.
                        if (maxExpiredAt > 0L) {
                            //判断是否过期
                            if (maxExpiredAt > System.currentTimeMillis() / 1000) {
                                // An active VIP stores true together with the order id of the
                                // latest-expiring service.
                                MmkvHelper.INSTANCE.put("kv_base_is_vip", true)
                                LogUtil.debug("bxj", "vip 保存true")
                                LogUtil.debug("bxj", "保存的vip订单Id $orderId")
                                MmkvHelper.INSTANCE.put("kv_base_vip_orderid", orderId)
                            } else {
                                // An expired VIP writes the same values as the reset at the start.
                                MmkvHelper.INSTANCE.put("kv_base_is_vip", false)
                                LogUtil.debug("bxj", "vip 保存false")
                                LogUtil.debug("bxj", "保存的vip订单Id ")
                                MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "")
                            }
                            // Reached for both active and expired VIPs, but never for a null
                            // model, an empty list or no positive expiry.
                            view?.showRecordLoading(true)
                        }
                    }
                }
            })
    }

    /**
     * 用户信息
     */
    fun requestUserInfo() {
        // Runs on the main dispatcher in GlobalScope; the block passed to doIOAsyncAndAwait builds
        // and runs the request, and the view is updated after it returns.
        GlobalScope.launch(Dispatchers.Main) {
            val result = doIOAsyncAndAwait {
                val headerProvider = HttpHeaderProvider.instance
                val params = HttpParams()
                val headers = headerProvider.getHeaders()
                val url = LiveUrls.apiUrl + "/live/user/info"
                val request: GetRequest<LiveUserInfoBean> = MMCHttp.get<LiveUserInfoBean>(url)
                // Every path below resumes the continuation exactly once: success, server error,
                // null response and thrown exception. A path that did not resume would leave the
                // coroutine suspended for good.
                suspendCoroutine<CoroutineResultBean<LiveUserInfoBean>> { continuation ->
                    val type = object : TypeToken<LiveUserInfoBean>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConvert<LiveUserInfoBean>(type))
                    try {
                        val response: ApiResponse<LiveUserInfoBean>? = Response2(request.adapt()).apiResponse()
                        if (response != null) {
                            // Success needs both the success flag and a non-null body; otherwise
                            // the message and code come from ErrorParser.
                            if (response.isSuccessful && response.body != null) {
                                continuation.resume(CoroutineResultBean(response.body, true))
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(response)
                                continuation.resume(CoroutineResultBean<LiveUserInfoBean>(null, false, errorInfo.message, errorInfo.code))
                            }
                        } else {
                            // A null response maps to the generic live error text with code -1,
                            // the same as a thrown exception.
                            val errorMsg = LiveSdk.application.resources.getString(omg.xingzuo.liba_live.R.string.xz_live_normal_error)
                            continuation.resume(CoroutineResultBean<LiveUserInfoBean>(null, false, errorMsg, -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val errorMsg = LiveSdk.application.resources.getString(omg.xingzuo.liba_live.R.string.xz_live_normal_error)
                        continuation.resume(CoroutineResultBean<LiveUserInfoBean>(null, false, errorMsg, -1))
                    }
                }
            }
            view?.apply {
                // On failure bean is null, so the view gets null data along with the error message
                // in msg.
                showUserInfo(result.bean?.data, result.msg)
            }
            view?.dismissLoading()
        }
    }

    override fun loadMore() {
        view?.showLoading(null)
        // Loading is shown before the call and hidden only in onFinish, not in the success or
        // error branches.
        HttpApi.instance.fetchPage(1, 5, 1, object : StringCallback() {
            override fun onSuccess(response: ApiResponse<String?>?) {
                // A null body shows nothing, neither a list nor a toast.
                if (response?.body != null) {
                    try {
                        val bean: RecordBean? = GsonUtils.fromJson(response.body, RecordBean::class.java)
                        if (bean != null) {
                            // Code 200 shows the list and any other code shows the server's msg;
                            // both return, so the generic data-error toast appears only for a null
                            // parse result or a thrown exception.
                            if (bean.code == 200) {
                                view?.showRecordList(bean.data)
                            } else {
                                view?.showToast(bean.msg)
                            }
                            return
                        }
                        view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))

                    }
                }

            }

            override fun onError(response: ApiResponse<String?>?) {
                super.onError(response)
                // The error toast text comes from ErrorParser after the base class handles the
                // error.
                view?.showToast(ErrorParser.getErrorInfo(response).message)

            }

            override fun onFinish() {
                view?.dismissLoading()
            }
        })

    }

    /**
     * A null record only shows the data-error toast; otherwise the record's tag picks one of two
     * paths.
     */
    override fun updateRecord(userRecord: RecordData?, isEdit: Boolean) {
        if (userRecord == null) {
            view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
            return
        }

        val record = userRecord
        val recordStrs = ConstellationApp.getInstance().resources.getStringArray(R.array.RecordTagId)
        // An empty RecordTagId array leads to no request and no toast.
        if (recordStrs.isNotEmpty()) {
            // A tag equal to the first RecordTagId entry marks the user's own record, which is
            // saved as a profile update instead of an archive request.
            if (userRecord.tag == ConstellationApp.getInstance().resources
                    .getStringArray(R.array.RecordTagId)[0]
            ) {
                val userInfo = LoginMsgHandler.getMsgHandler().userInfo
                // The record's fields are written to the result of clone() and not set directly on
                // the userInfo object returned by the handler.
                val fo = userInfo.clone()
                fo.nickName = record.name
                fo.birthday = record.birthday
                fo.birthProvince = record.birth_province
                fo.birthCity = record.birth_city
                fo.birthArea = record.birth_area
                fo.province = record.province
                fo.city = record.city
                // The record's region goes into the profile's area field.
                fo.area = record.region
                fo.gender = record.gender
                fo.avatar = record.avatar
                // Checks run in order: avatar, name, birthday not 0, all three birth places, all
                // three current places, gender not 2. The first failure shows its hint and stops.
                if (fo.avatar.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_avatar_hint))
                    return
                } else if (fo.nickName.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_name_hint))
                    return
                } else if (fo.birthday == 0L) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_born_time_hint))
                    return
                } else if (fo.birthProvince.isNullOrEmpty() || fo.birthCity.isNullOrEmpty() || fo.birthArea.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_born_location_hint))
                    return
                } else if (fo.province.isNullOrEmpty() || fo.city.isNullOrEmpty() || fo.area.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_now_location_hint))
                    return
                } else if (fo.gender == 2) {
                    // Gender 2 counts as unset; this branch has no return of its own and reaches
                    // the shared return below without a request.
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_gender_hint))
                } else {
                    // The callback gets the original record and the isEdit flag, not the cloned
                    // profile.
                    userInfoUpdater?.updateUserInfo(activity, fo, EditRecordLoginCallback(this, userRecord, isEdit))
                }
                return
            } else {
                // Other tags use the same checks on the record itself, plus a check that the tag
                // is not empty.
                if (userRecord.avatar.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_avatar_hint))
                    return
                } else if (userRecord.name.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_name_hint))
                    return
                } else if (userRecord.birthday == 0L) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_born_time_hint))
                    return
                } else if (userRecord.birth_province.isNullOrEmpty() || userRecord.birth_city.isNullOrEmpty() || userRecord.birth_area.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_born_location_hint))
                    return
                } else if (userRecord.province.isNullOrEmpty() || userRecord.city.isNullOrEmpty() || userRecord.region.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_now_location_hint))
                    return
                } else if (userRecord.gender == 2) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_gender_hint))
                    return
                } else if (userRecord.tag.isNullOrEmpty()) {
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_name_tag_not_empty))
                    return
                } else {
                    view?.showLoading(null)
                    val httpApi = HttpApi.instance
                    val request: Request<String, *>
                    val name = userRecord.name
                    val avatar = userRecord.avatar
                    val gender = userRecord.gender.toString()
                    val birthday = userRecord.birthday.toString()
                    val province = userRecord.province
                    val city = userRecord.city
                    val region = userRecord.region
                    val birth_province = userRecord.birth_province
                    val birth_city = userRecord.birth_city
                    val birth_area = userRecord.birth_area
                    val tag = userRecord.tag
                    val id = userRecord.id
                    // Editing sends a PATCH to archivesPath plus "/" plus id, and creating sends a
                    // POST to archivesPath. The HMAC headers are computed from the method name and
                    // that path without API_XZ_BASE_URL, so for id 42 the signed path is
                    // archivesPath + "/42".
                    if (isEdit) {
                        val url = ApiConfig.API_XZ_BASE_URL + ApiConfig.archivesPath + "/" + id
                        val patchRequest = PatchRequest<String>(url)
                        request = patchRequest
                            .headers(httpApi.defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, patchRequest.method.toString(), ApiConfig.archivesPath + "/" + id))
                            .headers(httpApi.tokenHeaders()).params("name", name).params("avatar", avatar)
                            .params("gender", gender).params("birthday", birthday).params("province", province)
                            .params("city", city).params("region", region).params("birth_province", birth_province)
                            .params("birth_city", birth_city).params("birth_area", birth_area).params("tag", tag)
                    } else {
                        val url = ApiConfig.API_XZ_BASE_URL + ApiConfig.archivesPath
                        val postRequest = PostRequest<String>(url)
                        request = postRequest
                            .headers(httpApi.defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, postRequest.method.toString(), ApiConfig.archivesPath))
                            .headers(httpApi.tokenHeaders()).params("name", name).params("gender", gender)
                            .params("avatar", avatar).params("birthday", birthday).params("province", province)
                            .params("city", city).params("region", region).params("birth_province", birth_province)
                            .params("birth_city", birth_city).params("birth_area", birth_area).params("tag", tag)
                    }
                    // Both request types share the same form parameters and report through an
                    // EditRecordCallback holding this presenter, the record and isEdit.
                    request.execute(EditRecordCallback(this, userRecord, isEdit))
                    return
                }
            }

        }
    }

    override fun setEditMode(isEdit: Boolean) {

        // The two-entry sheet is built only once; position 0 takes a photo and any other position
        // picks an image.
        if (actionSheet == null) {
            // If activity is null on the first call, actionSheet stays null, nothing is shown, and
            // the next call tries to build it again.
            actionSheet = activity?.let { BottomListDialog(it) }
            val titles = ArrayList<String>()
            titles.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_take_photo))
            titles.add(ConstellationApp.getInstance().resources.getString(R.string.constellation_upload))
            actionSheet?.setItems(titles)
            actionSheet?.setListener { view, position ->
                actionSheet?.dismiss()
                if (position == 0) {
                    imagePicker?.takePhoto()
                } else {
                    imagePicker?.pickImage()
                }
            }
        }
        actionSheet?.show()

    }

    fun initBirthTimePicker() {
        // Only the first call builds the picker; later calls change nothing, and a null activity
        // leaves it null so a later call retries.
        if (timePicker == null) {
            timePicker = activity?.let { AddressPicker(it) }
            timePicker?.let {
                val task = AddressDataLoader(it)
                // The address data loader runs on ThreadPoolManager with the argument 3 while the
                // date picker is set up here.
                ThreadPoolManager.getInstance().execute(3, task)
            }
            timePicker?.initDatePicker()

            // Only dates before now are accepted. The view gets the date formatted as "yyyy/MM/dd
            // HH:mm" in the default locale, the time in seconds (946684800000 ms becomes
            // 946684800) and the current timezone.
            timePicker?.timeSelectListener = OnTimeSelectListener { date, v ->
                val cal = Calendar.getInstance()
                if (date.before(cal.time)) {
                    val bornLong = date.time
                    var dateString = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(bornLong))
                    //现在比传入的时间大
                    view?.showCountdown(
                            dateString,
                            date.time / 1000,
                            CollectionUtils.currentTimezone()
                    )
                } else {
                    // A date at or after now only shows the birth-time hint.
                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_choose_birther_tip))
                }
            }
        }
    }

    override fun detachView() {
        super.detachView()
    }
}

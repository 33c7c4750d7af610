/*
 * Keeps one shared list of saved person records and passes load results on to the registered
 * listeners. loadRecords starts one paged fetch while loadState is -1 and moves it to 0.
 * RecordLoadCallback then parses the reply, replaces records, notifies the listeners and sends one
 * profile request per record, tagged with the record's list index. Failures go through
 * notifyLoadFailed, which reports the error and then calls notifyRecordsChanged; that is the only
 * place here that puts loadState back to -1. buildCurrentUserRecord and buildExampleRecord each
 * build a standalone record, for the signed-in user or for a sample profile.
 */
package app.constellation

import app.constellation2.ConstellationApp
import app.constellation.util.DateUtils
import app.login2.HttpApi
import com.talvavan.pay.http.GsonUtils
import com.brivirel.liba_arouter_service.bean.RecordBean
import com.brivirel.liba_arouter_service.bean.RecordData
import http.callback.StringCallback
import http.model.ApiResponse
import net.http.util.ErrorParser
import app.login.LoginMsgHandler
import omg.xingzuo.liba_core.R
import java.text.SimpleDateFormat
import java.util.Calendar

object RecordManager {
    // The name callers in both languages reach the manager by (RecordManager.instance.loadRecords())
    @JvmField
    val instance: RecordManager = this
    @JvmField
    val listeners: MutableMap<String, RecordListener> = LinkedHashMap()
    @JvmField
    val records: MutableList<RecordData> = ArrayList()
    @JvmField
    var loadState = -1 // -1:未加载 0:加载中
    /**
     * Sends one record's birth data to HttpApi.updateProfile, with bindPosition (the record's
     * index in records) carried by the callback. Gender maps 1 to "male", 0 to "female", and any
     * other value, such as 2, to "unknow".
     */
    private fun requestRecordData(recordData: RecordData, bindPosition: Int) {
        val param4: String
        val param1 = when (recordData.gender) {
            1 -> "male"
            0 -> "female"
            else -> "unknow"
        }
        val param2 = recordData.birth_province
        val param12 = recordData.birth_city
        val param11 = recordData.birth_area
        val param10 = recordData.name
        // The birthday is passed through DateUtils.formatCompact instead of being sent as the raw
        // stored value.
        val param9 = DateUtils.INSTANCE.formatCompact(recordData.birthday)
        val calendar = Calendar.getInstance()
        val calendarDate = calendar?.time
        // If Calendar or its time is null, the date parameter falls back to an empty string.
        // Otherwise it is the current date formatted as yyyy-MM-dd.
        if (calendar == null || calendarDate == null) {
            param4 = ""
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd").format(calendarDate)
            param4 = sdf
        }
        HttpApi.instance.updateProfile(
            param1,
            param2,
            param12,
            param11,
            param10,
            param9,
            param4,
            WeatherDetailCallback(bindPosition)
        )
    }

    /**
     * Gives each listener the message with a fixed prefix, then resets loadState through
     * notifyRecordsChanged so a later loadRecords can retry.
     */
    private fun notifyLoadFailed(msg: String) {
        for ((_, value) in listeners) {
            value.onRecordsError("好友列表请求失败:$msg")
        }
        notifyRecordsChanged()
    }

    /**
     * Builds a fresh record whose tag is the first entry of R.array.RecordTagId when that array
     * has any entries. When logged in, profile fields are copied from a clone of userInfo; if
     * userInfo or the clone is null, the record keeps only the tag. For a guest, the whole result
     * is replaced by the example record, so the tag is dropped.
     */
    fun buildCurrentUserRecord(): RecordData {
        var result = RecordData()
        val tagIds =
            ConstellationApp.getInstance().resources.getStringArray(R.array.RecordTagId)
        if (tagIds != null && tagIds.isNotEmpty()) {
            result.tag = ConstellationApp.getInstance().resources
                .getStringArray(R.array.RecordTagId)[0]
        }
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            val user = LoginMsgHandler.getMsgHandler().userInfo
            if (user != null) {
                val copy = user.clone()
                if (copy != null) {
                    result.name = copy.nickName
                    result.birthday = copy.birthday
                    result.birth_province = copy.birthProvince
                    result.birth_city = copy.birthCity
                    result.birth_area = copy.birthArea
                    result.province = copy.province
                    result.city = copy.city
                    result.region = copy.area
                    result.gender = copy.gender
                    result.timezone = copy.timezone
                    result.avatar = copy.avatar
                    result.isExampleUser = false
                }
            }
        } else {
            result = buildExampleRecord() // 构建一个示例星盘
        }
        return result
    }

    /**
     * Builds a fixed sample profile marked isExampleUser = true so callers can tell it from a real
     * user; each call returns a new object.
     */
    fun buildExampleRecord(): RecordData {
        val birthday = RecordData()
        birthday.name = "陈晓月"
        birthday.birthday = 906512459L
        birthday.avatar = "https://img.example/images/6c8a42d229c236-168x168.png"
        birthday.gender = 0
        birthday.birth_province = "广东省"
        birthday.birth_city = "广州市"
        birthday.birth_area = "天河区"
        birthday.province = "广东省"
        birthday.city = "广州市"
        birthday.region = "天河区"
        birthday.isExampleUser = true
        return birthday
    }

    /**
     * Resets loadState to -1 and hands every listener the current records through
     * onRecordsRemoved.
     */
    fun notifyRecordsChanged() {
        loadState = -1
        for ((_, listener) in listeners) {
            listener.onRecordsRemoved(records)
        }
    }

    /**
     * Returns a copy with chartBean, weatherBean and fortuneBean set to null, or null for null
     * input; the beans on the passed record are left as they were.
     */
    fun copyRecordWithoutBeans(old: RecordData?): RecordData? {
        var target: RecordData? = null
        if (old != null) {
            val copy = old.copy()
            copy.chartBean = null
            copy.weatherBean = null
            copy.fortuneBean = null
            target = copy
        }
        return target
    }

    fun removeListener(tag: String) {
        listeners.remove(tag)
    }

    /**
     * Ignored while a load is in progress. Otherwise listeners get onEmpty, and the state flips to
     * 0 before the request goes out, so a second call before the reply does nothing.
     */
    fun loadRecords() {
        if (loadState == -1) {
            for ((_, listener) in listeners) {
                listener.onEmpty()
            }
            loadState = 0
            HttpApi.instance.fetchPage(1, 5, 1, RecordLoadCallback())
        }
    }

    private class RecordLoadCallback : StringCallback() {
        override fun onError(response: ApiResponse<String>?) {
            super.onError(response)
            notifyLoadFailed(ErrorParser.getErrorInfo(response).message)
        }

        override fun onSuccess(response: ApiResponse<String>?) {
            val string = response?.body
            if (string != null) {
                try {
                    val data: RecordBean? = GsonUtils.fromJson(string, RecordBean::class.java)
                    if (data == null) {
                        notifyLoadFailed(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
                        return
                    }
                    // Any code other than 200 counts as a failure, and the reply's msg is passed
                    // to the listeners.
                    if (data.code != 200) {
                        notifyLoadFailed(data.msg)
                        return
                    }
                    // Replaces the previous list instead of appending to it, and tells the
                    // listeners before any per-record request is sent.
                    records.clear()
                    records.addAll(data.data)
                    for ((_, listener) in listeners) {
                        listener.onRecordsAdded(records)
                    }
                    // An empty list ends the load here and resets loadState.
                    if (records.isEmpty()) {
                        notifyRecordsChanged()
                        return
                    }
                    // Sends one request per record; the index lets each reply be matched to its
                    // row.
                    for (i in records.indices) {
                        val item = records[i]
                        requestRecordData(item, i)
                    }
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            notifyLoadFailed(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
        }

        /**
         * Tells each listener through onRecordsFinish that the request is over.
         */
        override fun onFinish() {
            for ((_, listener) in listeners) {
                listener.onRecordsFinish()
            }
        }
    }
}

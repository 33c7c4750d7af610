/*
 * Runs the Tencent IM session for the live module. It fetches a user signature from the live API,
 * stores it in MMKV, logs in to IM, syncs nickname and avatar, sends custom group messages and
 * leaves the current group. For login, needLoginIM calls requestUserSign. On success that calls
 * saveLoginInfo, which writes the ID under the key getImUserId reads, and the login then uses that
 * ID. The object's fields updatingUserInfo, cachedNickName, cachedAvatar and currentGroupId hold
 * shared state across calls.
 */
package omg.xingzuo.liba_live.manage

import android.widget.Toast
import app.login.LoginMsgHandler
import com.google.gson.Gson
import com.lzy.okgo.request.GetRequest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.mmkv.MMKV
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.live.core.ImResultCallback
import app.live.core.LoginCallback
import app.live.core.MMKVHelper
import app.http.callback.JsonCallback
import http.model.ApiResponse
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveImBean

/**
 * @description: 腾讯IM管理类
 */
object LiveIMManage {

    /**
     * Lets only one setSelfInfo call run at a time. The result callback resets it whether the call
     * succeeded or failed.
     */
    private var updatingUserInfo = false
    /** 当前 IM 用户 ID，从 MMKV 读取 */
    fun getImUserId(): String = MMKV.defaultMMKV()?.decodeString("live_kv_im_user_id", "") ?: ""

    /** 请求 IM 用户签名，未登录时直接回调失败 */
    fun requestUserSign(callback: ((success: Boolean, userSign: String, errorMsg: String?) -> Unit)?) {
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
            callback?.invoke(
                false, "",
                LiveSdk.application.resources.getString(R.string.xz_live_login_please)
            )
            return
        }
        val httpHeaderProvider = HttpHeaderProvider.instance
        // Every request sends both the common and the auth headers, with is_refresh set to 1.
        GetRequest<LiveImBean>("${LiveUrls.apiUrl}/live/im/getusersig")
            .headers(httpHeaderProvider.buildCommonHeaders())
            .headers(httpHeaderProvider.buildAuthHeaders())
            .params("is_refresh", 1)
            .execute(object : JsonCallback<LiveImBean>() {

                override fun onError(response: ApiResponse<LiveImBean>?) {
                    // The base callback's handling runs first, and the caller then gets a generic
                    // error text with an empty signature.
                    super.onError(response)
                    callback?.invoke(
                        false, "",
                        LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    )
                }

                override fun onSuccess(response: ApiResponse<LiveImBean>?) {
                    val data = response?.body?.data
                    if (data != null) {
                        // The signature is saved with the logged-in user's ID before the caller is
                        // told, so needLoginIM can read the ID back by key.
                        saveLoginInfo(LoginMsgHandler.getMsgHandler().userId, data.im_usersig)
                        if (callback != null) {
                            callback.invoke(true, data.im_usersig, null)
                            return
                        }
                    }
                    // This runs when data is null, and the caller then gets the body's msg, which
                    // may be null. It also runs when callback is null, and the safe call then does
                    // nothing.
                    callback?.invoke(false, "", response?.body?.msg)
                }

            })
    }

    /** 上次同步到 IM 的昵称，避免重复调用 */
    private var cachedNickName: String = ""

    /** 上次同步到 IM 的头像，避免重复调用 */
    private var cachedAvatar: String = ""

    fun updateIMUserInfo() {
        val userInfo = LoginMsgHandler.getMsgHandler().userInfo
        if (userInfo == null) {
            return
        }
        // The caches start empty, so the first call syncs unless both nickName and avatar are
        // empty. For example, nickName "A" with avatar "" differs from ("", ""), so it syncs.
        if (userInfo.nickName == cachedNickName && userInfo.avatar == cachedAvatar) {
            return
        }
        // A call made while another is pending is dropped, not queued, so that change is synced
        // only on a later call.
        if (updatingUserInfo) {
            return
        }
        updatingUserInfo = true
        val nickName = userInfo.nickName
        val avatar = userInfo.avatar
        val fullInfo = V2TIMUserFullInfo().apply {
            this.nickname = nickName
            this.faceUrl = avatar
        }

        V2TIMManager.getInstance().setSelfInfo(fullInfo, ImResultCallback { success, msg ->
            updatingUserInfo = false
            // On failure the caches stay as they were, so the next call retries. A toast appears
            // only for a non-empty msg.
            if (!success) {
                if (!msg.isNullOrEmpty()) {
                    Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                }
                return@ImResultCallback
            }
            // The caches are updated only after a successful setSelfInfo.
            cachedNickName = userInfo.nickName
            cachedAvatar = userInfo.avatar
        })
    }

    val gson = Gson()
    fun saveLoginInfo(userId: String?, userSign: String) {
        // A null userId is stored as an empty string.
        MMKVHelper.instance.put("live_kv_im_user_id",userId ?: "")
        MMKVHelper.instance.put("live_kv_im_user_sign",userSign)
    }

    fun sendCustomMessage(customData: String, groupId: String, highPriority: Boolean, sendCallBack: (V2TIMMessage) -> Unit) {
        val message = V2TIMManager.getMessageManager().createCustomMessage(customData.toByteArray())
        // Runs before sending, so the caller gets the message object first. Send success is
        // ignored; a send error is shown as a toast.
        sendCallBack(message)
        // highPriority true maps to V2TIM_PRIORITY_HIGH, and false maps to V2TIM_PRIORITY_NORMAL.
        sendMessage(message, groupId, if (highPriority) V2TIMMessage.V2TIM_PRIORITY_HIGH else V2TIMMessage.V2TIM_PRIORITY_NORMAL, object : V2TIMSendCallback<V2TIMMessage>{
            override fun onSuccess(message: V2TIMMessage?) {

            }

            override fun onError(code: Int, desc: String?) {
                // A null or empty desc falls back to the generic error string.
                val text = if (desc.isNullOrEmpty()) LiveSdk.application.resources.getString(R.string.xz_live_normal_error) else desc
                Toast.makeText(LiveSdk.application, text, Toast.LENGTH_SHORT).show()
            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    fun sendMessage(message: V2TIMMessage, groupId: String, priority: Int, callback: V2TIMSendCallback<V2TIMMessage>) {
        // With no message manager it returns without calling the callback, so no error toast is
        // shown.
        val messageManager = V2TIMManager.getMessageManager() ?: return
        // The receiver is null and the groupId is set, so this is a group message. Delivery is not
        // limited to online users, and no offline push info is passed.
        messageManager.sendMessage(message, null, groupId, priority, false, null, callback)
    }

    /** 当前加入的直播群（直播间加入群后记下），进入另一个直播间前先退出 */
    var currentGroupId: String? = null

    /** 退出当前直播群；没有加入的群时什么也不做 */
    fun quitCurrentGroup() {
        val groupId = currentGroupId ?: return
        // The field is cleared before quitGroup, so a repeat call does nothing even if the quit
        // fails. The quit result is not observed.
        currentGroupId = null
        V2TIMManager.getInstance().quitGroup(groupId, null)
    }

    /** 获取用户签名后登录 IM */
    fun needLoginIM(loginCallback: ((success: Boolean, errorMsg: String?) -> Unit)?) {
        // The error text from requestUserSign is discarded and replaced with the user-sign error
        // string. On success the login uses the ID read back from storage.
        requestUserSign { success, userSign, _ ->
            if (success) {
                val userId = getImUserId()
                V2TIMManager.getInstance().login(userId, userSign, LoginCallback(userId, userSign, loginCallback))
            } else {
                loginCallback?.invoke(
                    false,
                    LiveSdk.application.resources.getString(R.string.xz_live_user_sign_error)
                )
            }
        }
    }
}

/*
 * Asks the live server to forbid or allow chat for one user in the current room and reports the
 * outcome through a callback. Invoking the block reads the room from the presenter and runs a
 * blocking POST inside the presenter's doIOAsyncAndAwait. The reply or failure is wrapped in a
 * CoroutineResultBean, which is then mapped to a success flag and a message.
 */
package omg.xingzuo.liba_live.presenter.liveroom


import net.http.util.ErrorParser
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import live.sdk.http.JsonConvert
import lib.net.http.client.MMCHttp
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class RequestLiveUserMuteBlock(
    private val presenter: LiveRoomLivePresenter,
    private val otherUserId : String, // 对方id
    private val isMute : Boolean, // 是否禁言
    private val callback: (isSuccess: Boolean, msg : String?) -> Unit
){

    suspend operator fun invoke(){
        // With no room info the block returns at once and the callback is never called, so callers
        // get no reply in that case.
        val roomInfo = presenter.liveRoomInfo ?: return
        val bean = presenter.doIOAsyncAndAwait(
            {
                val provider = HttpHeaderProvider.instance
                val params = HttpParams().apply {
                    put("lid",roomInfo.id)
                    put("user_id",otherUserId)
                    // The server takes the mode as a word: isMute true sends "forbid" and false
                    // sends "allow".
                    put("type",if(isMute) "forbid" else "allow")
                }
                val headers = provider.buildCommonHeaders()
                AppHelpers.putHeader(provider, headers)
                val buildUrl = "${LiveUrls.apiUrl}/live/im/user/speak"
                val builder = MMCHttp.post<LiveNormalSuccessBean>(buildUrl)
                // execute() blocks until the reply arrives, and every branch below resumes the
                // continuation exactly once, so the suspended caller always gets a result.
                suspendCoroutine<CoroutineResultBean<LiveNormalSuccessBean>> { continuation ->
                    val type = object : TypeToken<LiveNormalSuccessBean>() {}.type
                    builder.params(params)
                    builder.headers(headers)
                    builder.converter(JsonConvert<LiveNormalSuccessBean>(type))
                    try {
                        val response = builder.adapt().execute()
                        if (response != null) {
                            val result = if (response.isSuccessful && response.body() != null) {
                                CoroutineResultBean(response.body(), true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(response)
                                CoroutineResultBean<LiveNormalSuccessBean>(null, false, errorInfo.message, errorInfo.code)
                            }
                            continuation.resume(result)
                        } else {
                            // A null response and a thrown exception both end as a failed wrapper
                            // with the generic error text and code -1.
                            val errorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                            continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, errorMsg, -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val errorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                        continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, errorMsg, -1))
                    }
                }
            }
        )
        if(bean.bean != null){
            // HTTP success alone is not enough: the body's code must equal the string "200",
            // otherwise the body's own msg is reported as the failure.
            if(bean.bean. code =="200"){
                callback(true,null)
            }else{
                callback(false,bean.bean.msg)
            }
        }else{
            // A missing body leaves the message from ErrorParser or the generic error text.
            callback(false,bean.msg)
        }
    }

}

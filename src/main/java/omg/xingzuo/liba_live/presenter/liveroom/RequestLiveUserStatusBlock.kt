/*
 * Fetches one user's status in the current live room with a GET request and hands the parsed user
 * data to a callback. The flow matches the mute request: room info comes from the presenter, and a
 * blocking call is wrapped by suspendCoroutine inside doIOAsyncAndAwait. Errors are folded into a
 * CoroutineResultBean, which ends as either non-null or null data.
 */
package omg.xingzuo.liba_live.presenter.liveroom


import net.http.util.ErrorParser
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import live.sdk.http.JsonConvert
import lib.net.http.client.MMCHttp
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRoomUserBean
import omg.xingzuo.liba_live.bean.LiveRoomUserData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class RequestLiveUserStatusBlock(
    private val presenter: LiveRoomLivePresenter,
    private val otherUserId : String, // 对方id
    private val callback: (bean : LiveRoomUserData?, msg : String?) -> Unit
){

    suspend operator fun invoke(){
        // Without room info nothing is sent and the callback is not invoked.
        val roomInfo = presenter.liveRoomInfo ?: return
        val bean = presenter.doIOAsyncAndAwait(
            {
                val provider = HttpHeaderProvider.instance
                val params = HttpParams().apply {
                    put("lid",roomInfo.id)
                    put("user_id",otherUserId)
                }
                val headers = provider.buildCommonHeaders()
                AppHelpers.putHeader(provider, headers)
                val buildUrl = "${LiveUrls.apiUrl}/live/user/status"
                val builder = MMCHttp.get<LiveRoomUserBean>(buildUrl)
                suspendCoroutine<CoroutineResultBean<LiveRoomUserBean>> { continuation ->
                    val type = RequestLiveUserStatusTypeToken().type
                    builder.params(params)
                    builder.headers(headers)
                    builder.converter(JsonConvert<LiveRoomUserBean>(type))
                    try {
                        // Each path below resumes once, with one of three results: the parsed
                        // body, ErrorParser's message and code, or the generic error text with -1
                        // for a null response or an exception.
                        val response = builder.adapt().execute()
                        if (response != null) {
                            val result = if (response.isSuccessful && response.body() != null) {
                                CoroutineResultBean(response.body(), true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(response)
                                CoroutineResultBean<LiveRoomUserBean>(null, false, errorInfo.message, errorInfo.code)
                            }
                            continuation.resume(result)
                        } else {
                            val errorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                            continuation.resume(CoroutineResultBean<LiveRoomUserBean>(null, false, errorMsg, -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val errorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                        continuation.resume(CoroutineResultBean<LiveRoomUserBean>(null, false, errorMsg, -1))
                    }
                }
            }
        )
        // Unlike the mute request, no body code is checked, so any non-null data counts as success
        // and is passed on with the wrapper's msg.
        if(bean.bean?.data != null){
            callback(bean.bean.data,bean.msg)
        } else {
            // Failures and empty data both reach the callback as null and are told apart only by
            // msg.
            callback(null,bean.msg)
        }
    }

}

/*
 * Fetches the follow result, anchor detail and live-end result from the live API and hands each
 * back through a callback. Each method builds HttpParams and headers, then runs a blocking
 * execute() inside suspendCoroutine within doIOAsyncAndAwait. Every outcome is folded into a
 * CoroutineResultBean: a parsed body, an ErrorParser message for a failed response, or a generic
 * string with errorCode -1 for a null response or an exception. Back in the doUILaunch block, the
 * bean is unwrapped and the callback gets either data with a null message or null with a message.
 */
package omg.xingzuo.liba_live.presenter

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lzy.okgo.model.HttpParams
import net.http.util.ErrorParser
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import live.sdk.http.JsonConvert
import lib.net.http.client.MMCHttp
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveAnchorDetailBean
import omg.xingzuo.liba_live.bean.LiveAnchorDetailData
import omg.xingzuo.liba_live.bean.LiveEndResultBean
import omg.xingzuo.liba_live.bean.LiveEndResultData
import omg.xingzuo.liba_live.bean.LiveUserCareBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 直播间主播信息逻辑处理类
 * */
class LiveAnchorLivePresenter : BaseLivePresenter(){

  /**
   * 请求直播间主播关注操作
   * */
  fun requestLiveUserFollow(isFollow:Boolean,userId:String = "", callBack: (Boolean?, String?) -> Unit){
    // The awaited result is unwrapped in this outer block, so callBack runs here and not inside
    // the IO block.
    doUILaunch {
      val result = doIOAsyncAndAwait {
        val params = HttpParams()
        params.put("user_id", userId)
        // Headers are fetched per call, so each request carries whatever HttpHeaderProvider holds
        // at that moment.
        val headers = HttpHeaderProvider.instance.getHeaders()
        val url = LiveUrls.apiUrl + "/live/user/follow_user"
        val request = MMCHttp.post<LiveUserCareBean>(url)
        // suspendCoroutine turns the blocking execute() into the value that doIOAsyncAndAwait
        // returns, and each branch below calls resume once, so the await always completes.
        suspendCoroutine<CoroutineResultBean<LiveUserCareBean>> { continuation ->
          val type = LiveUserCareTypeToken().type
          request.params(params)
          request.headers(headers)
          // The TypeToken subclass keeps LiveUserCareBean's generic type at runtime, which lets
          // JsonConvert build the right bean from the body.
          request.converter(JsonConvert<LiveUserCareBean>(type))
          try {
            // If execute() returns null, the elvis after the let supplies the generic error
            // message with errorCode -1.
            continuation.resume(
              request.adapt().execute()?.let {
                // A successful status with a null body is treated as a failure and goes through
                // ErrorParser.
                if (it.isSuccessful && it.body() != null) {
                  return@let CoroutineResultBean(
                    bean = it.body(),
                    isSuccess = true
                  )
                } else {
                  val errorInfo = ErrorParser.getErrorInfo(it)
                  return@let CoroutineResultBean(
                    bean = null,
                    isSuccess = false,
                    msg = errorInfo.message,
                    errorCode = errorInfo.code
                  )
                }
              } ?: CoroutineResultBean(
                bean = null,
                isSuccess = false,
                msg = LiveSdk.application.getString(R.string.xz_live_normal_error),
                errorCode = -1
              )
            )
          } catch (e: Exception) {
            // Any exception from configuring or executing the request resolves to the same generic
            // error instead of escaping the coroutine.
            e.printStackTrace()
            continuation.resume(
              CoroutineResultBean(
                bean = null,
                isSuccess = false,
                msg = LiveSdk.application.getString(R.string.xz_live_normal_error),
                errorCode = -1
              )
            )
          }
        }
      }
      // callBack returns Unit, so this let never yields null. The elvis branch therefore runs only
      // when bean is null, and the callback fires exactly once.
      result.bean?.let {
        // The server code is compared as a string. A bean with code "500" gives callBack(null,
        // it.msg) even though the HTTP call succeeded.
        if (it.code=="200"){
          // When activity is null, no broadcast is sent, but the callback still reports success.
          activity?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("live_care_anchor_data_update"))
          }
          // On success the caller's own isFollow is returned, not a value read from the response.
          callBack.invoke(isFollow,null)
        }else{
          callBack.invoke(null,it.msg)
        }
      }?:callBack.invoke(null,result.msg)
    }
  }

  /**
   * 请求直播间 主播信息
   * */
  fun requestAnchorDetail(userId:String = "", callBack: (LiveAnchorDetailData?, String?) -> Unit){
    // Uses the same request-and-resolve pattern as requestLiveUserFollow, but sends a GET and
    // parses the result into LiveAnchorDetailBean.
    doUILaunch {
      val result = doIOAsyncAndAwait {
        val params = HttpParams()
        params.put("user_id", userId)
        val headers = HttpHeaderProvider.instance.getHeaders()
        val url = LiveUrls.apiUrl + "/live/anchor/detail"
        val request = MMCHttp.get<LiveAnchorDetailBean>(url)
        suspendCoroutine<CoroutineResultBean<LiveAnchorDetailBean>> { continuation ->
          val type = AnchorDetailTypeToken().type
          request.params(params)
          request.headers(headers)
          request.converter(JsonConvert<LiveAnchorDetailBean>(type))
          try {
            continuation.resume(
              request.adapt().execute()?.let {
                if (it.isSuccessful && it.body() != null) {
                  return@let CoroutineResultBean(
                    bean = it.body(),
                    isSuccess = true
                  )
                } else {
                  val errorInfo = ErrorParser.getErrorInfo(it)
                  return@let CoroutineResultBean(
                    bean = null,
                    isSuccess = false,
                    msg = errorInfo.message,
                    errorCode = errorInfo.code
                  )
                }
              } ?: CoroutineResultBean(
                bean = null,
                isSuccess = false,
                msg = LiveSdk.application.getString(R.string.xz_live_normal_error),
                errorCode = -1
              )
            )
          } catch (e: Exception) {
            e.printStackTrace()
            continuation.resume(
              CoroutineResultBean(
                bean = null,
                isSuccess = false,
                msg = LiveSdk.application.getString(R.string.xz_live_normal_error),
                errorCode = -1
              )
            )
          }
        }
      }
      // No server code is checked here, so any bean with non-null data counts as success. If the
      // bean exists but its data is null, the callback gets result.msg, which the success branch
      // never sets.
      result.bean?.data?.let{
        callBack.invoke(it,null)
      }?:callBack.invoke(null,result.msg)
    }
  }

  /**
   * 请求直播结束结果
   * */
  fun requestLiveEndResult(lid:String = "", callBack: (LiveEndResultData?, String?) -> Unit){
    // Uses the same pattern as requestAnchorDetail, keyed by lid instead of user_id.
    doUILaunch {
      val result = doIOAsyncAndAwait {
        val params = HttpParams()
        params.put("lid", lid)
        val headers = HttpHeaderProvider.instance.getHeaders()
        val url = LiveUrls.apiUrl + "/live/result"
        val request = MMCHttp.get<LiveEndResultBean>(url)
        suspendCoroutine<CoroutineResultBean<LiveEndResultBean>> { continuation ->
          val type = LiveEndResultTypeToken().type
          request.params(params)
          request.headers(headers)
          request.converter(JsonConvert<LiveEndResultBean>(type))
          try {
            continuation.resume(
              request.adapt().execute()?.let {
                if (it.isSuccessful && it.body() != null) {
                  return@let CoroutineResultBean(
                    bean = it.body(),
                    isSuccess = true
                  )
                } else {
                  val errorInfo = ErrorParser.getErrorInfo(it)
                  return@let CoroutineResultBean(
                    bean = null,
                    isSuccess = false,
                    msg = errorInfo.message,
                    errorCode = errorInfo.code
                  )
                }
              } ?: CoroutineResultBean(
                bean = null,
                isSuccess = false,
                msg = LiveSdk.application.getString(R.string.xz_live_normal_error),
                errorCode = -1
              )
            )
          } catch (e: Exception) {
            e.printStackTrace()
            continuation.resume(
              CoroutineResultBean(
                bean = null,
                isSuccess = false,
                msg = LiveSdk.application.getString(R.string.xz_live_normal_error),
                errorCode = -1
              )
            )
          }
        }
      }
      // As in requestAnchorDetail, non-null data is the only success test, and a bean without data
      // yields result.msg.
      result.bean?.data?.let{
        callBack.invoke(it,null)
      }?:callBack.invoke(null,result.msg)
    }
  }
}

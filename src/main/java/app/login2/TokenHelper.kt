/*
 * Gets a token for the current login, either from a local preference or from a POST request.
 * requestToken sends the access token from LoginMsgHandler with fixed platform and channel values;
 * TokenRequestCallback saves any returned token under "xz_sp_yqw_token" and reports it. loadToken
 * checks that preference first and only goes to the network when it is empty.
 */
package app.login2

import com.lzy.okgo.request.PostRequest
import app.constellation2.ConstellationApp
import app.constellation2.ApiConfig
import app.login.LoginMsgHandler
import app.support2.AppHelpers
import app.util2.CommonUtils
import http.model.ApiResponse
import net.http.util.ErrorParser
import app.http.callback.JsonCallback
import omg.xingzuo.liba_base.R
import omg.xingzuo.liba_base.bean.YqwTokenBean

object TokenHelper {

    /**
     * Reports success with a token and a null message, or failure with a null token and a message.
     */
    fun interface TokenCallback {
        fun onResult(success: Boolean, token: String?, msg: String?)
    }

    /** 请求 token */
    fun requestToken(callback: TokenCallback?) {
        val tokenCallback = TokenRequestCallback(callback)
        val url = ApiConfig.YIQIWEN_BASE_URL + ApiConfig.loginUnionPath
        val request = PostRequest<YqwTokenBean>(url)
            .params("token", LoginMsgHandler.getMsgHandler().getAccessToken())
            .params("platform", "194")
            .params("channel", "pick_and-taluo")
        request.execute(tokenCallback)
    }

    fun getToken(): String {
        // Returns an empty string when the check fails, which makes loadToken send a request.
        return if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "") as String
        } else ""
    }

    /**
     * 读取 token, 可用自己的 token 获取
     * @param callback 自定义回调，为空时使用默认的，即保存到本地
     */
    fun loadToken(callback: TokenCallback?) {
        val token = getToken()
        if (token.isEmpty()) {
            requestToken(callback)
        } else {
            // A cached token is reported right away, on the caller's thread.
            callback?.onResult(true, token, null)
        }
    }

    class TokenRequestCallback(@JvmField val callback: TokenCallback?) :
        JsonCallback<YqwTokenBean>() {
        override fun onError(response: ApiResponse<YqwTokenBean>) {
            super.onError(response)
            // The failure message comes from ErrorParser applied to the response.
            callback?.onResult(false, null, ErrorParser.getErrorInfo(response).message)
        }

        override fun onSuccess(response: ApiResponse<YqwTokenBean>?) {
            // A null at any step (response, body, data or token) takes the failure branch, which
            // reports the localized error string.
            response?.body?.data?.token?.let { token ->
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", token)
                callback?.let {
                    it.onResult(true, token, null)
                }
            } ?: run {
                callback?.onResult(false, null,
                    ConstellationApp.getInstance().resources.getString(R.string.xz_login_yqw_error)
                )
            }
        }

        /**
         * A cached response is handled like a network one, so its token is saved and reported the
         * same way.
         */
        override fun onCacheSuccess(response: ApiResponse<YqwTokenBean>?) {
            onSuccess(response)
        }
    }
}

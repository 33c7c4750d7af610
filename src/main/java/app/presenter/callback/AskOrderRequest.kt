/*
 * Places a paid order for a dice reading once a token check reports back, then hands the returned
 * trade number to the payment SDK. onResult is the entry point: on success it posts the order form
 * with the saved token as Authorization, and the JsonCallback sends the reply either to
 * MMCV3Pay.startPay or to a toast. Every UI call goes through presenter.view, which may be null,
 * so each one is null-safe. The loading indicator closes in the request's onFinish, or directly
 * when the token step fails.
 */
package app.presenter.callback

import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.TokenHelper.TokenCallback
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.singlepay.MMCV3Pay
import com.lzy.okgo.request.PostRequest
import app.util2.CommonUtils
import app.http.callback.JsonCallback
import net.http.util.ErrorParser
import http.model.ApiResponse
import app.login.LoginMsgHandler
import x.p.b.singlepay.PayCallback
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.OrderDiceTarotBean
import omg.xingzuo.liba_core.mvp.presenter.AskConstellationPresenter
import oms.mmc.web.WebIntentParams

/**
 * ask, teacherNum and astrIds are sent unchanged as form fields, useZxtz picks the channel field,
 * and payWay is passed straight to the payment SDK.
 */
class AskOrderRequest(private val ask:String,
                      private val presenter: AskConstellationPresenter,
                      channel:String,
                      private val useZxtz:Boolean,
                      private val teacherNum:Int,
                      private val astrIds:String,
                      private val payWay:MMCV3Pay.PayWay
): TokenCallback {
    /**
     * Only success decides the path: data is never read, and message is shown only when the token
     * step failed.
     */
    override fun onResult(success: Boolean, data: String?, message: String?) {
        if (success) {

            //已登录时读取保存的token
            val token = if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "") as String
            } else ""

            PostRequest<OrderDiceTarotBean>(ApiConfig.ORDER_BASE_URL + ApiConfig.batchOrderPath)
                .headers("Authorization", token)
                .params("id", "174")
                .params("platform", "194")//平台
                .params("channel",if(useZxtz) "pick_and-zxtz" else "pick_and-taluo")//渠道
                .params("teacher_num",teacherNum)//老师数量
                .params("ask",ask)//问题
                .params("astr_ids",astrIds)//骰子
                .execute(object :JsonCallback<OrderDiceTarotBean>(){
                    override fun onSuccess(response: ApiResponse<OrderDiceTarotBean>?) {
                        // The trade number sits two data levels deep: ApiResponse.data is the bean
                        // and the bean's data holds out_trade_no. A null at any level gives null
                        // and leads to the else branch.
                        val outTradeNo = response?.data?.data?.out_trade_no
                        if(outTradeNo!=null){
                            // Cancel shows the localized cancel text, failure shows the SDK's own
                            // message, and success resets the view through showEmpty.
                            val payCallback = object:PayCallback{
                                override fun onCancel() {
                                    presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.xz_pay_cancel))
                                }

                                override fun onFail(msg: String?) {
                                    presenter.view?.showToast(msg)
                                }

                                override fun onSuccess(msg: String?) {
                                    presenter.view?.showEmpty()
                                }
                            }
                            //生成支付参数并发起支付
                            val webIntentParams = WebIntentParams()
                            webIntentParams.mProductId = "2062"
                            val payParams = PayParams.genPayParams("2062", outTradeNo)
                            payParams.setAppId("YOUR_PAY_APP_ID")
                            // A user id is attached only for logged-in users, the same rule the
                            // token lookup follows.
                            if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                                payParams.setUserId(LoginMsgHandler.getMsgHandler().getUserId())
                            }
                            // The presenter's activity hosts the payment screen, and payCallback
                            // receives its outcome.
                            MMCV3Pay.InstanceHolder.instance.startPay(presenter.activity, payParams, payWay, payCallback)
                        }else{
                            // The server's msg is preferred, and the generic data-error string is
                            // used when the msg or the whole response is null.
                            presenter.view?.showToast(response?.data?.msg ?: ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
                        }
                    }

                    // super runs first so the base callback's own error handling happens before
                    // the toast.
                    override fun onError(response: ApiResponse<OrderDiceTarotBean>?) {
                        super.onError(response)
                        presenter.view?.showToast(ErrorParser.getErrorInfo(response).message)
                    }
                    // The request path closes the loading indicator only here, so onSuccess and
                    // onError leave it open.
                    override fun onFinish() {
                        presenter.view?.dismissLoading()
                    }
                })
        } else {
            // When the token step fails, no request is sent, so the loading indicator has to be
            // closed here directly.
            presenter.view?.showToast(message)
            presenter.view?.dismissLoading()
        }
    }

}

/*
 * Places a paid tarot order once a token check reports back, then starts payment with the trade
 * number the server returns. onResult posts the order form with the saved token as Authorization.
 * The JsonCallback either builds PayParams and calls MMCV3Pay.startPay, or reports the failure as
 * a toast. All feedback goes through the nullable presenter.view. The loading indicator closes in
 * the request's onFinish, or directly when the token step fails.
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
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter
import oms.mmc.web.WebIntentParams

/**
 * tarotId is sent as the tarot_ids field, and useZxtz switches the channel field between its two
 * values.
 */
class TaLuoOrderRequest(
    private val presenter: TaLuoCompilationsPresenter,
    private val useZxtz:Boolean,
    private val ask:String,
    private val teacherNum:Int,
    private val tarotId:String,
    private val payWay: MMCV3Pay.PayWay
): TokenCallback {
    /**
     * The data argument is ignored, and message is shown only when the token step reports failure.
     */
    override fun onResult(success: Boolean, data: String?, message: String?) {
        if (success) {

            //已登录时读取保存的token
            val loginToken = if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "") as String
            } else ""


            PostRequest<OrderDiceTarotBean>(ApiConfig.ORDER_BASE_URL + ApiConfig.batchOrderPath)
                .headers("Authorization", loginToken)
                .params("id", "142")
                .params("platform", "194")//平台
                .params("channel",if(useZxtz) "pick_and-zxtz" else "pick_and-taluo")//渠道
                .params("teacher_num",teacherNum)//老师数量
                .params("ask",ask)//问题
                .params("tarot_ids",tarotId)//塔罗牌
                .execute(object :JsonCallback<OrderDiceTarotBean>(){
                    override fun onSuccess(response: ApiResponse<OrderDiceTarotBean>?) {
                        // out_trade_no is read from the bean's inner data. Any null link,
                        // including a missing response, yields null and routes to the error toast.
                        val outTradeNo = response?.data?.data?.out_trade_no
                        if(outTradeNo!=null){
                            // Success resets the screen through showTarotEmpty, cancel shows the
                            // localized cancel text, and failure shows the SDK message.
                            val payCallback = object:PayCallback{
                                override fun onCancel() {
                                    presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.xz_pay_cancel))
                                }

                                override fun onFail(msg: String?) {
                                    presenter.view?.showToast(msg)
                                }

                                override fun onSuccess(msg: String?) {
                                    presenter.view?.showTarotEmpty()
                                }
                            }
                            //生成支付参数并发起支付
                            val webIntentParams = WebIntentParams()
                            webIntentParams.mProductId = "2062"
                            val payParams = PayParams.genPayParams("2062", outTradeNo)
                            payParams.setAppId("YOUR_PAY_APP_ID")
                            // A user id goes into the pay params only for logged-in users,
                            // matching the token rule.
                            if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                                payParams.setUserId(LoginMsgHandler.getMsgHandler().getUserId())
                            }
                            // Payment starts on the presenter's activity, and payCallback gets the
                            // outcome.
                            MMCV3Pay.InstanceHolder.instance.startPay(presenter.activity, payParams, payWay, payCallback)
                        }else{
                            // The server's msg wins, and the generic error string is used only
                            // when it or the response is null.
                            presenter.view?.showToast(response?.data?.msg ?: ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
                        }
                    }

                    // The base handler runs before the parsed error message is shown.
                    override fun onError(response: ApiResponse<OrderDiceTarotBean>?) {
                        super.onError(response)
                        presenter.view?.showToast(ErrorParser.getErrorInfo(response).message)
                    }

                    // The request path closes the loading indicator only here, so the success and
                    // error handlers leave it open.
                    override fun onFinish() {
                        presenter.view?.dismissLoading()
                    }
                })
        } else {
            // When the token step fails, no order is sent, so the loading indicator has to be
            // closed here directly.
            presenter.view?.showToast(message)
            presenter.view?.dismissLoading()
        }
    }

}

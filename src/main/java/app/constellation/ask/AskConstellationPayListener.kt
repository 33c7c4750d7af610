/*
 * Handles the choice made in the pay dialog for an astrology-dice question. It reports the teacher
 * count and pay channel, closes the dialog and shows loading. It then builds a question text from
 * the logged-in user's profile and passes an AskOrderRequest to TokenHelper.loadToken. The
 * activity supplies the presenter, the typed question, the dialog-shown flag and the star, palace
 * and planet beans whose ids form the dice id. If no user is logged in, the view shows a toast and
 * dismisses loading instead.
 */
package app.constellation.ask

import android.widget.EditText
import app.constellation.util.EventReporter
import app.constellation2.ConstellationApp
import app.dialog2.PayDiceDialog
import app.login2.TokenHelper
import app.presenter.callback.AskOrderRequest
import com.talvavan.pay.singlepay.MMCV3Pay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.login.LoginMsgHandler
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.presenter.AskConstellationPresenter
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationResultActivity

class AskConstellationPayListener(
    private val activity: AskConstellationResultActivity,
    private val dialog: PayDiceDialog
) : PayDiceDialog.PayWayListener {

    override fun onPayWaySelected(teacherNum: Int, payWay: MMCV3Pay.PayWay) {
        // Only teacher counts 1, 3 and 5 are reported; any other count skips reporting but still
        // places the order.
        when (teacherNum) {
            1 -> EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_one：占星骰子下单-选择老师-1位", null)
            3 -> EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_three：占星骰子下单-选择老师-3位", null)
            5 -> EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_five：占星骰子下单-选择老师-5位", null)
        }
        // ordinal 0 is Alipay, ordinal 1 is WeChat Pay
        when (payWay.ordinal) {
            0 -> EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_alipay：占星骰子下单-支付-支付宝支付", null)

            1 -> EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_wxpay：占星骰子下单-支付-微信支付", null)

            else -> {
            }
        }
        dialog.dismiss()
        activity.showLoading(null)
        val presenter = activity.presenter
        if (presenter != null) {
            val isDialogShown = activity.questionDialogShown
            val question = activity.findViewById<EditText>(R.id.vEtQuestion).text.toString().trim()
            // The ids are joined with commas in star, palace, planet order; a null bean puts the
            // text null in its slot.
            val diceId = "${activity.starBean?.id},${activity.palaceBean?.id},${activity.planetBean?.id}"
            val askPresenter = presenter as AskConstellationPresenter

            val userInfo = LoginMsgHandler.getMsgHandler()?.userInfo
            val errorMsg = if (userInfo == null) {
                ConstellationApp.getInstance().resources.getString(R.string.constellation_error_no_login)
            } else null

            if (errorMsg != null) {
                askPresenter.view?.run {
                    showToast(errorMsg)
                    dismissLoading()
                }
            } else {
                // The null check above guarantees userInfo here; the bare expression only asserts
                // it.
                userInfo!!
                // Birthday is read as seconds and multiplied by 1000 for Date, so 86400 becomes
                // one day after the epoch. Province, city and area are appended with no separator,
                // followed by the question.
                val ask = StringBuilder().append("姓名：").append(userInfo.nickName).append(",出生日期：")
                    .append(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(Date(userInfo.birthday * 1000L)))
                    .append(",出生地点：").append(userInfo.birthProvince).append(userInfo.birthCity)
                    .append(userInfo.birthArea).append('，').append(question)
                    .toString()
                TokenHelper.loadToken(
                    AskOrderRequest(ask, askPresenter, question, isDialogShown, teacherNum, diceId, payWay)
                )
            }
        }
    }

}

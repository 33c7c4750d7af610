/*
 * When a pay way is chosen for a tarot question, closes the dialog and shows loading. If the
 * activity has a presenter, passes the back-dialog flag, trimmed question, teacher count, tarot id
 * and pay way to TokenHelper.loadToken as a TaLuoOrderRequest. This handler reports no click
 * events and makes no login check.
 */
package app.constellation.taluo

import android.widget.EditText
import app.dialog2.PayDiceDialog
import app.login2.TokenHelper
import app.presenter.callback.TaLuoOrderRequest
import com.talvavan.pay.singlepay.MMCV3Pay
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoWenActivity

class TaLuoPayListener(
    private val activity: TaLuoWenActivity,
    private val dialog: PayDiceDialog
) : PayDiceDialog.PayWayListener {

    override fun onPayWaySelected(teacherNum: Int, payWay: MMCV3Pay.PayWay) {
        dialog.dismiss()
        activity.showLoading(null)
        val presenter = activity.presenter
        if (presenter != null) {
            val isDialogShown = activity.backDialogShown
            val question = activity.findViewById<EditText>(R.id.vEtQuestion).text.toString().trim()
            val tarotId = activity.tarotId
            TokenHelper.loadToken(
                TaLuoOrderRequest(
                    presenter as TaLuoCompilationsPresenter,
                    isDialogShown,
                    question,
                    teacherNum,
                    tarotId,
                    payWay
                )
            )
        }
    }

}

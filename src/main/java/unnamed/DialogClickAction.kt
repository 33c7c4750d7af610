package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import app.activity.manager.YoungConfig

/**
 * The youth password dialog's taps: action 0 closes the dialog (the target); action 1, "forgot
 * password", hands the target context to the youth config's interceptor, as the unlock dialog's
 * forgot-password tap does (PasswordPresenter.onForgotPassword).
 */
class DialogClickAction(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (action == 0) {
            (target as Dialog).dismiss()
        } else {
            YoungConfig.requestInterceptor?.onDialogClosed(target as Context)
        }
    }
}

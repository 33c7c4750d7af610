package omg.xingzuo.liba_base.net

import android.app.Activity
import android.content.Context
import app.constellation.util.ThreadPoolManager
import app.login2.AgreementLoader

/**
 * Loads the user agreement and the privacy policy for the agreement screen.
 */
object AgreementManage {

    /**
     * Reads the agreement file off the main thread; callback gets its content on the UI thread of
     * context (an activity that is not finishing), never null.
     */
    fun loadAgreement(context: Context, callback: (AgreementContent) -> Unit) {
        ThreadPoolManager.getInstance().execute(3, AgreementLoader(context, callback))
    }

    /** Loads the agreement and hands it to dialog, which shows it unless this version is agreed. */
    fun requestAgreement(activity: Activity, dialog: AgreementDialogDefault) {
        loadAgreement(activity) { dialog.show(activity, it) }
    }
}

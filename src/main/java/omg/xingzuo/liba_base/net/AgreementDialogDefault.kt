package omg.xingzuo.liba_base.net

import android.app.Activity
import android.app.AlertDialog
import app.util2.CommonUtils
import omg.xingzuo.liba_base.R

/**
 * The privacy dialog that AgreementManage.requestAgreement shows with the loaded agreement. It
 * shows only while the user has not agreed to this version of the agreement: agreeing keeps
 * "key_privacy_is_agree" and the version; declining closes the screen, as the app is not used
 * without agreement.
 */
open class AgreementDialogDefault {

    fun show(activity: Activity, content: AgreementContent) {
        if (activity.isFinishing) return
        val agreed = CommonUtils.getUpdatePref(activity, "key_privacy_is_agree", false) as? Boolean ?: false
        val agreedVersion = CommonUtils.getUpdatePref(activity, "key_privacy_agree_version", "") as? String
        if (agreed && agreedVersion == (content.version ?: "")) {
            onShown(false)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(content.privacy?.title)
            .setMessage(content.privacy?.content)
            .setCancelable(false)
            .setPositiveButton(R.string.constellation_privacy_agree) { _, _ ->
                CommonUtils.putUpdatePref(activity, "key_privacy_is_agree", true)
                CommonUtils.putUpdatePref(activity, "key_privacy_agree_version", content.version ?: "")
                onAgreed()
            }
            .setNegativeButton(R.string.constellation_privacy_disagree) { _, _ -> activity.finish() }
            .show()
        onShown(true)
    }

    /** Called once the dialog is up (true) or not needed (false). */
    protected open fun onShown(shown: Boolean) {}

    /** Called when the user agrees. */
    protected open fun onAgreed() {}
}

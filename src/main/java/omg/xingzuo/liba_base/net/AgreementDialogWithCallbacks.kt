package omg.xingzuo.liba_base.net

import android.app.Activity

/**
 * The privacy dialog for a user who has not agreed yet: onLoading(false) once the dialog is up,
 * onAgreed(true) when the user agrees (activity: the screen it is shown for, as requestAgreement is given).
 */
@Suppress("UNUSED_PARAMETER")
class AgreementDialogWithCallbacks(
    private val loading: (Boolean) -> Unit,
    activity: Activity,
    private val agreed: (Boolean) -> Unit
) : AgreementDialogDefault() {

    override fun onShown(shown: Boolean) {
        loading(false)
        if (!shown) agreed(true)
    }

    override fun onAgreed() {
        agreed(true)
    }
}

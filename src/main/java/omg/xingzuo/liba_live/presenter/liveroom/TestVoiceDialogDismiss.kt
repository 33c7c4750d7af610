/*
 * No-op callback object; invoking it performs no action.
 */
package omg.xingzuo.liba_live.presenter.liveroom

internal object TestVoiceDialogDismiss : () -> Unit {
    override fun invoke() {
        ;
    }
}

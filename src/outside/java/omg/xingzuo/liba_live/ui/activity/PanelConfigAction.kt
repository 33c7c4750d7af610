/*
 * Assigns a handler on the panel-change builder: for a non-null panel whose a() returns true, it
 * calls updatePanelState(true) on the activity's live presenter, and otherwise it does nothing.
 */
package omg.xingzuo.liba_live.ui.activity

import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import x.sysavio.trigger.a

class PanelConfigAction(private val activity: LiveRoomActivity) : (OnPanelChangeListenerBuilder) -> Unit {
    override fun invoke(builder: OnPanelChangeListenerBuilder) {
        builder.a = { panel: a? ->
            if (panel != null && panel.a()) {
                LiveRoomActivity.getLivePresenter(activity).updatePanelState(true)
            }
        }
    }
}

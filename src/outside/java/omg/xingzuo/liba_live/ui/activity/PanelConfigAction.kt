package omg.xingzuo.liba_live.ui.activity

import x.j.a.a.e.c.e
import x.sysavio.trigger.a

class PanelConfigAction(private val activity: LiveRoomActivity) : (e) -> Unit {
    override fun invoke(builder: e) {
        // Only ever sets the state to true; a null panel or a false a() changes nothing.
        builder.a = { panel: a? ->
            if (panel != null && panel.a()) {
                LiveRoomActivity.getLivePresenter(activity).updatePanelState(true)
            }
        }
    }
}

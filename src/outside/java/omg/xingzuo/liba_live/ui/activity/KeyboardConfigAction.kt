package omg.xingzuo.liba_live.ui.activity

import x.j.a.a.e.c.c

class KeyboardConfigAction(private val activity: LiveRoomActivity) : (c) -> Unit {
    /**
     * The int argument is ignored; only visibility reaches switchInputPanel.
     */
    override fun invoke(builder: c) {
        // keyboard visibility drives the input panel state
        builder.a = { visible: Boolean, _: Int -> LiveRoomActivity.switchInputPanel(activity, visible) }
    }
}

/*
 * Registers a keyboard-change listener that passes the new visibility to
 * LiveRoomActivity.switchInputPanel for the given activity, ignoring the height argument.
 */
package omg.xingzuo.liba_live.ui.activity

import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder

class KeyboardConfigAction(private val activity: LiveRoomActivity) : (OnKeyboardStateListenerBuilder) -> Unit {
    override fun invoke(builder: OnKeyboardStateListenerBuilder) {
        // keyboard visibility drives the input panel state
        builder.onKeyboardChange { visible: Boolean, _: Int -> LiveRoomActivity.switchInputPanel(activity, visible) }
    }
}

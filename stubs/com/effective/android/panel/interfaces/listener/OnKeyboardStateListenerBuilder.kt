// Stand-in for PanelSwitchHelper's keyboard listener builder (com.effective.android.panel, not
// served): keeps the keyboard-change callback the app sets.
package com.effective.android.panel.interfaces.listener

/** Receiver of addKeyboardStateListener { ... }. */
class OnKeyboardStateListenerBuilder {
    var onKeyboardChange: ((visible: Boolean, height: Int) -> Unit)? = null
        private set

    fun onKeyboardChange(onKeyboardChange: (visible: Boolean, height: Int) -> Unit) {
        this.onKeyboardChange = onKeyboardChange
    }
}

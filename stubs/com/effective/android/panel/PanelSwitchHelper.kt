// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served): a plain helper that
// keeps the listeners the app registers but tracks no keyboard or panel, so it never calls them.
package com.effective.android.panel

import android.app.Activity
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder

class PanelSwitchHelper private constructor() {

    /** No panel is ever opened, so there is nothing to reset. */
    fun resetState() {
    }

    class Builder(private val activity: Activity) {
        private val keyboardListeners = ArrayList<OnKeyboardStateListenerBuilder>()
        private val panelListeners = ArrayList<OnPanelChangeListenerBuilder>()

        fun addKeyboardStateListener(function: OnKeyboardStateListenerBuilder.() -> Unit): Builder {
            keyboardListeners.add(OnKeyboardStateListenerBuilder().apply(function))
            return this
        }

        fun addPanelChangeListener(function: OnPanelChangeListenerBuilder.() -> Unit): Builder {
            panelListeners.add(OnPanelChangeListenerBuilder().apply(function))
            return this
        }

        fun logTrack(enable: Boolean): Builder = this

        fun contentCanScrollOutside(can: Boolean): Builder = this

        fun build(showKeyboard: Boolean): PanelSwitchHelper = PanelSwitchHelper()
    }
}

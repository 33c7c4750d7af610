// Stand-in for PanelSwitchHelper's panel listener builder (com.effective.android.panel, not
// served).
package com.effective.android.panel.interfaces.listener

/** Receiver of addPanelChangeListener { ... }; LiveRoomActivity sets nothing on it. */
class OnPanelChangeListenerBuilder

package oms.mmc.fastlist.listener

import app.ui.adapter.ListDiffer

/** Registers the list's item types on its adapter */
fun interface ItemRegisterCallback {
    fun configure(adapter: ListDiffer)
}

package app.star.base.util

import android.view.View
import lib.core.util.ViewClickListener

/**
 * A click listener that runs a block on the click, dropping the clicks that follow too closely
 * (ViewClickListener).
 */
class BlockClickListener(private val block: (View) -> Unit) : ViewClickListener() {
    override fun onViewClick(v: View) {
        block(v)
    }
}

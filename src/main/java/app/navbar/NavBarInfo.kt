package app.navbar

import android.graphics.Rect
import android.view.Window

/**
 * One reading of a window's navigation bar and screen heights, as NavBarHelper measures them.
 */
class NavBarInfo(
    val window: Window,
    val navBarNeeded: Boolean,
    val displayHeight: Int,
    val navMenuHeight: Int,
    val windowHeightFromContent: Int,
    val screenHeight: Int,
    val inset: Rect,
    val windowHeight: Int
)

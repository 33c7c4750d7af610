/*
 * Measures the navigation-bar state and screen geometry of a Window and bundles them into a
 * NavBarInfo. Each call to getNavBarInfo first refreshes the hasNavBar, navBarNeeded and
 * isFullscreen fields, then either returns a cached result or measures again. The cache has two
 * slots, chosen by navBarNeeded, and each fresh measurement overwrites the matching slot.
 */
package app.navbar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.util.DeviceUtils

class NavBarHelper(val context: Context, val window: Window) {

    var rotatedInfo: NavBarInfo? = null
    var portraitInfo: NavBarInfo? = null
    var hasNavBar = false
    var navBarNeeded = false
    var isFullscreen = false
    /**
     * Set once at construction; getNavBarInfo never recomputes it.
     */
    var isLargeScreen = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    fun getNavBarInfo(useCache: Boolean): NavBarInfo{
        navBarNeeded = DeviceUtils.isNavBarNeeded(context)
        // check if the navigation bar is showing
        val root = window.decorView as ViewGroup?
        hasNavBar = false
        if (root != null) {
            for (i in 0 until root.childCount){
                val child = root.getChildAt(i)
                // Children without an id are skipped before getResourceEntryName, which throws for
                // ids it cannot resolve.
                if (child.id != View.NO_ID && "navigationBarBackground" == context.resources.getResourceEntryName(child.id)) {
                    if(root.getChildAt(i).visibility == View.VISIBLE) {
                        hasNavBar = true
                        break
                    }
                }
            }
        }
        // find fullscreen based on flag
        isFullscreen = window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN

        // reuse the info computed earlier for the same state
        if (useCache){
            // The cache is keyed only by navBarNeeded, so a cached result may predate the current
            // hasNavBar or isFullscreen values.
            if (navBarNeeded && rotatedInfo != null) return rotatedInfo as NavBarInfo
            if (!navBarNeeded && portraitInfo != null) return portraitInfo as NavBarInfo
        }

        // menu frame
        val res = context.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        // A missing system dimension resource gives a height of 0.
        val navMenuHeight = if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0

        // Actual visible area "display"
        val displayRec = Rect()
        window.decorView.getWindowVisibleDisplayFrame(displayRec)
        // This is the visible frame's top edge in pixels, not its height.
        val displayHeight = displayRec.top
        // content
        val windowHeightFromContent = window.decorView.findViewById<View>(android.R.id.content).top.run { if (this == displayRec.top) 0 else this }

        // device real screen size
        val wmgr = window.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wmgr.defaultDisplay.getRealMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels

        // window inset
        val inset = DeviceUtils.getWindowInset(window)

        val windowHeight = context.resources.displayMetrics.heightPixels

        val values = NavBarInfo(window, navBarNeeded, displayHeight, navMenuHeight, windowHeightFromContent, screenHeight, inset, windowHeight)
        // Stores the result in the slot that the same navBarNeeded value reads from on a later
        // cached call.
        if (navBarNeeded) rotatedInfo = values else portraitInfo = values
        return values
    }
}

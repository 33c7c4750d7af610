package com.velviria.sysavio.widget

import android.graphics.PointF

/**
 * One point of a palm line, already scaled into the view's data box; isDraw turns on when it shows.
 */
class AiPalmistryPointChildBean(
    val point: PointF
) {
    var isDraw = false
}

package com.velviria.sysavio.widget

import android.graphics.PointF
import android.graphics.RectF

/**
 * One label of HandAiPalmistryView: its text, the side it sits on and the point of the hand it
 * points at. The card, the line's start and elbow are laid out by the view; isDraw turns on as the
 * labels appear one by one.
 */
class AiPalmistryBean(
    val text: String,
    val isLeft: Boolean,
    val endPoint: PointF
) {
    var rectF = RectF()
    var startPoint = PointF()
    var centerPoint = PointF()
    var isDraw = false
}

package com.velviria.sysavio.widget

/**
 * One palm line of HandAiPalmistryView: its points in order. isDraw turns on once every point
 * shows, and the line joining them is drawn.
 */
class AiPalmistryPointBean(
    val bean: List<AiPalmistryPointChildBean>
) {
    var isDraw = false
}

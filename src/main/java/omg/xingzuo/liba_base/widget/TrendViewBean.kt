/*
 * Pairs a label and score with a mutable checked flag and a PointF.
 */
package omg.xingzuo.liba_base.widget

import android.graphics.PointF
import java.io.Serializable

data class TrendViewBean(
    val xContent: String,
    val score: Float,
    var isCheck: Boolean = false,
    var pointF: PointF = PointF()): Serializable

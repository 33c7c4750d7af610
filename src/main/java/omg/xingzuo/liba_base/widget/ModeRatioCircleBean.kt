/*
 * Serializable value holding a title, score, start and end colour ints and an angle.
 */
package omg.xingzuo.liba_base.widget

import java.io.Serializable

data class ModeRatioCircleBean(
    val mTitle: String,
    val mScore: Int,
    val mModeStartColor: Int,
    val mModeEndColor: Int,
    val mAngle: Int
) : Serializable

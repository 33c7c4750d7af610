/*
 * Carries day, time and score texts with a score and a bitmap that serialization skips.
 */
package omg.xingzuo.liba_base.widget

import android.graphics.Bitmap
import java.io.Serializable

data class SuperWeatherData(
        val mDayText: String,
        val mTimeText: String,
        val mScore: Int,
        val mScoreText: String,
        @Transient val mWeatherBitmap: Bitmap?) : Serializable

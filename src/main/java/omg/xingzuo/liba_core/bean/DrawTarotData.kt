/*
 * Holds one drawn tarot card; imageBitmap is a var, so its image can be set after construction.
 */
package omg.xingzuo.liba_core.bean

import android.graphics.Bitmap

data class DrawTarotData(
    val face: String,
    val face_text: String,
    val id: String,
    val image: String,
    val name: String,
    var imageBitmap: Bitmap?
)

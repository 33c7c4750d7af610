/*
 * A mutable entry holding a drawable id, a name and a position, each with a default; the position
 * starts at -1.
 */
package com.velviria.tools_lib.bean

import com.example.tools_lib.R

data class ToolsConstellationBean(
    var image: Int=R.drawable.tools_liteversion_constellation_0,
    var name: String="白羊座",
    var position:Int=-1
)

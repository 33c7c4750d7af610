/*
 * Holds immutable chart data: coordinate lists of Double values, glyph and point lists of String
 * values, and view box and title strings. It has no behavior beyond the equals, hashCode, copy and
 * component members Kotlin generates for a data class.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * Serializable only marks the class; serialization succeeds only if the runtime List instances
 * passed in are themselves serializable.
 */
data class AstrolabeSvgPoDouble(
    val h_sys: String,
    val line_ASC: List<Double>,
    val line_DES: List<Double>,
    val line_IC: List<Double>,
    val line_MC: List<Double>,
    val line_circle_1: List<Double>,
    val line_circle_2: List<Double>,
    val line_circle_3: List<Double>,
    val line_house: List<List<Double>>,
    val line_house_num: List<List<Double>>,
    val line_sign_12: List<List<Double>>,
    val line_spoke: List<List<Double>>,
    val pan_planets_aspect_lines: List<List<String>>,
    val pan_planets_glyph: List<List<String>>,
    val pan_planets_glyph2: List<List<String>>,
    val pan_planets_points: List<List<String>>,
    val pan_planets_points2: List<List<String>>,
    val pan_planets_points2_2: List<List<String>>,
    val pan_planets_lines: List<List<Double>>,
    val pan_planets_lines2: List<List<Double>>,
    val pan_planets_lines2_2: List<List<Double>>,
    val pan_sign_glyph: List<List<String>>,
    val pan_sign_ruler_glyph: List<List<String>>,
    val setViewBox: String,
    val title: String
) : Serializable

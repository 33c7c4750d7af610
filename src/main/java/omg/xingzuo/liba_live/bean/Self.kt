/*
 * Immutable record of six non-null String fields, where even is_DST is held as text rather than
 * Boolean.
 */
package omg.xingzuo.liba_live.bean

data class Self(
    val gender: String,
    val homeplace: String,
    val is_DST: String,
    val lunar: String,
    val name: String,
    val solar: String
)

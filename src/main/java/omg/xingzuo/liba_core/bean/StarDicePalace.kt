/*
 * Describes one entry by id, image, name, type and notes, all non-null strings.
 */
package omg.xingzuo.liba_core.bean

data class StarDicePalace(
    val id: String,
    val image: String,
    val name: String,
    val type: String,
    val notes: String
)

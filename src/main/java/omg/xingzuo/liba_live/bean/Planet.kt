/*
 * Holds a title and a dec list of ConstellationPlacement entries, any of which may be null.
 */
package omg.xingzuo.liba_live.bean

data class Planet(
    val dec: List<ConstellationPlacement?>,
    val title: String
)

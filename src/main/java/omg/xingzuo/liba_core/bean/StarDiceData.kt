/*
 * Groups three nullable StarDicePalace lists, one each for palace, planet and star.
 */
package omg.xingzuo.liba_core.bean

data class StarDiceData(
    val palace: List<StarDicePalace>?,
    val planet: List<StarDicePalace>?,
    val star: List<StarDicePalace>?
)

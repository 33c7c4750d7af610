/*
 * Holds one optional StarDiceDetailPalace each for palace, planet and star.
 */
package omg.xingzuo.liba_core.bean

data class StarDiceDetailDataX(
    val palace: StarDiceDetailPalace?,
    val planet: StarDiceDetailPalace?,
    val star: StarDiceDetailPalace?
)

/*
 * Holds a string code, message and nullable StarDiceData; unlike the other beans it is not
 * Serializable.
 */
package omg.xingzuo.liba_core.bean

data class StarDiceBean(
    val code: String,
    val data: StarDiceData?,
    val msg: String
)

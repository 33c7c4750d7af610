/*
 * One titled text entry of a tarot card meaning; its type can be reassigned after creation.
 */
package omg.xingzuo.liba_core.bean

    data class TarotMeanItem(
    val dec: String,
    val title: String,
    var type : Int?
)

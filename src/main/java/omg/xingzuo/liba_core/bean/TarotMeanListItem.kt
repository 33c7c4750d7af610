/*
 * One list entry with an image, a required numeric question_id, a question type and a title.
 */
package omg.xingzuo.liba_core.bean

data class TarotMeanListItem(
    val img: String?,
    val question_id: Int,

    val question_type: String?,
    val title: String?
)

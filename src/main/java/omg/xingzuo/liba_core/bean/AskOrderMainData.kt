/*
 * Describes a single ask order in which every scalar field is kept as a String, including money,
 * timestamps and flags. The after-sale block, the images and the teacher may be null.
 */
package omg.xingzuo.liba_core.bean

data class AskOrderMainData(
    val after_sale: AskOrderMainAfterSale?,
    val answer_time: String,
    val answer_uid: String,
    val ask: String,
    val ask_money: String,
    val ask_time: String,
    val ask_timestamp: String,
    val ask_type: String,
    val ask_uid: String,
    val id: String,
    val image_info: List<Any>?,
    val is_evaluate: String,
    val is_first_discount: String,
    val is_public: String,
    val is_read: String,
    val media_time: String,
    val mess_id: String,
    val sc_id: String,
    val sc_type: String,
    val status: String,
    val teacher: AskOrderTeacher?,
    val touting: String
)

/*
 * Immutable record of one ask order: question, answer and media times, status, plus tarot and astr
 * lists.
 */
package omg.xingzuo.liba_core.bean

/**
 * Only after_sale, astr, tarot, teacher and user may be null; all other fields are required.
 */
data class AskResultOrderData(
    val after_sale: AskResultOrderAfterSale?,
    val answer_time: String,
    val answer_uid: String,
    val ask: String,
    val ask_time: String,
    val ask_uid: String,
    val astr: List<AskResultOrderAstr>?,
    val id: String,
    val image: String,
    val is_read: String,
    val is_self: Boolean,
    val listen_time: String,
    val media_id: String,
    val media_time: String,
    val sc_type: String,
    val status: String,
    val tarot: List<AskResultOrderTarot>?,
    val teacher: AskResultOrderTeacher?,
    val user: AskResultOrderUser?
)

/*
 * Immutable holder for one custom message's values. Amounts, durations and ids are kept as
 * strings, is_deduction as an Int, and label_list may be null; it implements java.io.Serializable
 * so Java serialization can carry it.
 */
package omg.xingzuo.liba_live.bean

data class LiveApiCustomMessageUnderData(
    val charge_amount: String,
    val charge_minutes: String,
    val is_deduction: Int,
    val message: String,
    val mikePrice: String,
    val sitting: String,
    val real_mike_duration: String,
    val used_free_mike_time: String,
    val try_mike_deduction: String,
    val free_mike_duration: String,
    val mike_apply_id: String,
    val label_list: List<LiveApiCustomMessageCommentData>?
):java.io.Serializable {

    /**
     * Replaces the generated toString with the same name=value layout; a null label_list prints as
     * "null".
     */
    override fun toString(): String {
        return "LiveApiCustomMessageUnderData(charge_amount=$charge_amount, charge_minutes=$charge_minutes, is_deduction=$is_deduction, message=$message, mikePrice=$mikePrice, sitting=$sitting, real_mike_duration=$real_mike_duration, used_free_mike_time=$used_free_mike_time, try_mike_deduction=$try_mike_deduction, free_mike_duration=$free_mike_duration, mike_apply_id=$mike_apply_id, label_list=$label_list)"
    }
}

package omg.xingzuo.liba_core.bean

/**
 * Flags for one refund. Data class equality compares the id and all four flags.
 */
data class AskResultOrderAfterSale(
    val complaint: Boolean,//是否投诉
    val id: String,//退款id
    val over: Boolean,//是否完结
    val reminders: Boolean,//老师是否催单
    val reminders_begin: Boolean//老师是否能催单
)

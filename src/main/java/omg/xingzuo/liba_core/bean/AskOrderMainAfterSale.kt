/*
 * Carries two after-sale reminder strings that are attached to an ask order.
 */
package omg.xingzuo.liba_core.bean

data class AskOrderMainAfterSale(
    val reminders: String,
    val reminders_begin: String
)

/*
 * Holds one ask with its time as a raw string and a nullable TarotDetailLatestUser.
 */
package omg.xingzuo.liba_core.bean

data class TarotDetailLatestAsk(
    val ask: String,
    val ask_time: String,
    val user: TarotDetailLatestUser?
)

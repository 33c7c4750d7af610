/*
 * Wraps a response code, a HistoryData payload and a message; it is not Serializable.
 */
package omg.xingzuo.liba_live.bean

data class LiveApplyHistoryBean(
    val code: Int,
    val data: HistoryData,
    val msg: String
) {
    override fun toString(): String {
        return "LiveApplyHistoryBean(code=$code, data=$data, msg=$msg)"
    }
}

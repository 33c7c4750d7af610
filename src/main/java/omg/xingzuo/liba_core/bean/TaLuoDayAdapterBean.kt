/*
 * Pairs a title with content text; both fields are mutable, and the class is not Serializable.
 */
package omg.xingzuo.liba_core.bean

data class TaLuoDayAdapterBean(
    var title: String, var content: String
) {
    override fun toString(): String {
        return "TaLuoDayAdapterBean(title=$title, content=$content)"
    }
}

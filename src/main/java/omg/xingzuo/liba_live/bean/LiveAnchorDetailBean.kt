/*
 * Wraps a nullable LiveAnchorDetailData payload; here code is a String, unlike LiveAnchorBean.
 */
package omg.xingzuo.liba_live.bean

data class LiveAnchorDetailBean(
    val code: String,
    val data: LiveAnchorDetailData?,
    val msg: String
)

/*
 * Wraps a response as code and msg strings plus data, which may be null.
 */
package omg.xingzuo.liba_live.bean

data class LiveVoiceListBean (
        val code: String,
        val data: LiveVoiceListData?,
        val msg: String

)

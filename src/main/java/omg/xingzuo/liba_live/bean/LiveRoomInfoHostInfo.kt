/*
 * Host profile values; only is_follow can change, and it defaults to false.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomInfoHostInfo(
        val avatar:String,
        val nickname:String,
        val mike_price:String,
        val sex:String,
        var is_follow:Boolean = false
)

/*
 * Holds three mutable string values; implementing Serializable lets instances be Java-serialized.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveUserIngotsBean(
        var coinBaseNum: String,
        var coinGivingNum: String,
        var minTime: String
) : Serializable

/*
 * Pairs a code and msg with a FriendAlloyData payload that may be null.
 */
package omg.xingzuo.liba_core.bean

data class FriendAlloyResult(val code: Int, val data: FriendAlloyData?, val msg: String)

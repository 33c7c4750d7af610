/*
 * Wraps one url string; FriendAlloyResult carries it as its data.
 */
package omg.xingzuo.liba_core.bean

data class FriendAlloyData(val url: String)

/*
 * Payload pairing a list of per-birthday entries with user info.
 */
package omg.xingzuo.liba_base.bean

data class BenMingData(val shengRiList: List<BenMingShengRi>, val userInfo: BenMingUserInfo)

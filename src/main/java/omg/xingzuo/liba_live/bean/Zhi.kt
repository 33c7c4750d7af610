/*
 * Holds seven named strings plus a mutable content list, which copy() shares rather than
 * duplicates.
 */
package omg.xingzuo.liba_live.bean

data class Zhi(val content : MutableList<String>,val day: String, val hour : String, val ming_gong: String,val month: String, val shen_gong: String,val tai_yuan: String,val year: String)

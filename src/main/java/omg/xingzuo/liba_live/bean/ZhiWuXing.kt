/*
 * Holds four strings named day, hour, month and year; generated equality compares all four.
 */
package omg.xingzuo.liba_live.bean

data class ZhiWuXing(val day: String, val hour : String, val month: String, val year: String)

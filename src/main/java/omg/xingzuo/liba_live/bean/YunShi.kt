/*
 * Data holder pairing a title string with one GanZhi value; generated equality compares both.
 */
package omg.xingzuo.liba_live.bean

data class YunShi(val dec : GanZhi,val title : String)

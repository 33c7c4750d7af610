/*
 * Data holder pairing a title string with a list of TitledLineList entries.
 */
package omg.xingzuo.liba_live.bean

data class YunShiXiangJie(val dec : List<TitledLineList>,val title : String)

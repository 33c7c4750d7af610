/*
 * Data holder pairing a title string with a list of TitledTextList entries.
 */
package omg.xingzuo.liba_live.bean

data class ZengGaiYun(val dec : List<TitledTextList>,val title : String)

/*
 * Data holder pairing a title string with a list of TitledNoteList entries.
 */
package omg.xingzuo.liba_live.bean

data class YiShengCaiYun(val dec : List<TitledNoteList>, val title : String)

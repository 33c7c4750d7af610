/*
 * Position section with a title and a single description string.
 */
package omg.xingzuo.liba_base.bean

data class BenMingPositionContent(val dec: String, val title: String)

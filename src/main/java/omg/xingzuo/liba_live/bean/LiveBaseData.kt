/*
 * Wraps a mutable list of anchor records that callers may change in place.
 */
package omg.xingzuo.liba_live.bean

data class LiveBaseData(
  val list: MutableList<LiveBaseAnchorData>
)

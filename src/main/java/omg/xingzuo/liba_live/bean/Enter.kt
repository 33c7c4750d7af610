/*
 * Bundles a list of EnterItem entries with a single RecommendLive value.
 */
package omg.xingzuo.liba_live.bean

data class Enter(
    val list: List<EnterItem>,
    val recommend_live: RecommendLive
)

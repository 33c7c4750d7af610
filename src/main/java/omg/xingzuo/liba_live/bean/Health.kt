/*
 * Immutable value holding an abstract, a title, a list of DecConstellationXX entries and a
 * RelieveSource.
 */
package omg.xingzuo.liba_live.bean

data class Health(
    val abstract: String,
    val dec: List<DecConstellationXX>,
    val relieve_source: RelieveSource,
    val title: String
)

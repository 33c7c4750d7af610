package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * A record's relation tag: the name shown (R.array.RecordTagName) and its id (R.array.RecordTagId,
 * at the same position). Travels in an Intent extra, so it is Serializable.
 */
data class TagBean(val name: String, val id: String) : Serializable

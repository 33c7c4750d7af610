/*
 * Holds one teacher's profile, money and rating fields for an ask order result, as an immutable
 * value whose equality and copy cover every field.
 */
package omg.xingzuo.liba_core.bean

/**
 * All 24 fields are non-null Strings, so money, score, counts and year stay as text that callers
 * must convert before doing arithmetic.
 */
data class AskResultOrderTeacher(
    val academic_sector: String,
    val answers: String,
    val ask_order_original_money: String,
    val attribute: String,
    val avatar: String,
    val background_image: String,
    val credentials: String,
    val evaluate_total: String,
    val follows: String,
    val id: String,
    val introduce: String,
    val job_title: String,
    val level: String,
    val mingshu_money: String,
    val nickname: String,
    val online: String,
    val rank_avatar: String,
    val score: String,
    val sex: String,
    val status: String,
    val switch_setup: String,
    val tags: String,
    val video_url: String,
    val year: String
)

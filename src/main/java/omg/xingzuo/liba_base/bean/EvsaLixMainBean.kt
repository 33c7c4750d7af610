package omg.xingzuo.liba_base.bean

/**
 * Same as EvsaLixBean but without the type and content2 fields.
 */
data class EvsaLixMainBean(
    var icon: Int,
    var title: String?,
    var content: String?,
    var isVipUser: Boolean, //是否已经是充值用户
)

package omg.xingzuo.liba_base.bean

/**
 * Variant with type and content2; EvsaLixMainBean omits both fields.
 */
data class EvsaLixBean(
    var icon: Int,
    var title: String?,
    var content: String?,
    var content2: String?,
    var type: Int,
    var isVipUser: Boolean, //是否已经是充值用户
)

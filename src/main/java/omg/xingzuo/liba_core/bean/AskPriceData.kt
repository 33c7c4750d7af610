package omg.xingzuo.liba_core.bean

/**
 * One price option per question count. All amounts are strings; number is the only Int.
 */
data class AskPriceData(
    val cost: String,//花费
    val coupon_amount: String,//优惠金额
    val number: Int,//问题个数
    val origin_prize: String,//原价
    val prize: String,//现价
    val single_prize: String
)

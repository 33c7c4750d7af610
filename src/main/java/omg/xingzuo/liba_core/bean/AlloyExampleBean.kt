package omg.xingzuo.liba_core.bean

// 合金X返回值
data class AlloyExampleBean (
    var code : Int? = null,
    var data : MutableList<AlloyData>? = null,
    var msg : String? = null
)

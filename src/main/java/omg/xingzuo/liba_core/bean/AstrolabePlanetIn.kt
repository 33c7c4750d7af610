package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 *
 * 星在星座中:in_sign=1代表坐前宫，=0代表坐后宫
 * name:1-25依次代表:太阳，月亮，水星，金星 ，火星，木星，土星，天王，海王，冥王，北交，几颗小行星：灶神（26），婚神（27），智神（28），谷神（29）
 * in_house_e:星球在第几宫。1代表第一宫
 * 这里如何判断是否逆行就是是看星球的转运速度是正的还是负的
 */
data class AstrolabePlanetIn(
    val in_house: String?,
    val in_house_e: String,
    val in_sign: String,
    val longitude_sign: String,
    val name: String,
    val retro: String
) : Serializable

package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * 主要宫位，the key major house and major planet，从逆时针的ASC开始，从1-12
 */
data class AstrolabeHousesIn(
    /**
     * 宫位命名: 1代表第一宫
     */
    val house: Int,
    /**
     * 宫头在星座的位置，如，28双鱼
     */
    val longitude: String,
    /**
     * 0代表宫头在前宫，1代表坐后宫
     */
    val longitude_sign: String,
    /**
     * 宫头星座命名:1代表羊白羊座，依次类推
     */
    val sign: String,
    val sign_e: String,
) : Serializable

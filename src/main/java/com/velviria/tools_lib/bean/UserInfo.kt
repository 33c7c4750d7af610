/*
 * Only birthday, an Int, and username are non-null; the other text fields may be null.
 */
package com.velviria.tools_lib.bean

data class UserInfo(
        val birthday: Int,
        val gender: String?,
        val is_solar: String?,
        val lunar_text: String?,
        val sheng_xiao: String?,
        val solar_text: String?,
        val username: String
)

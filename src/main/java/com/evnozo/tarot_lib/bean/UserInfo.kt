/*
 * Optional birthday, gender and username strings, all null by default.
 */
package com.evnozo.tarot_lib.bean

data class UserInfo (
        var birthday: String? = null,
        var gender: String? = null,
        var username: String? = null
)

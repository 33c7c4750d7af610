/*
 * Carries three nullable values, face_url, name and a Tag, so any may be absent.
 */
package com.velviria.sysavio.bean

data class PersonalInfo(
    val face_url: String?,
    val name: String?,
    val tag: Tag?
)

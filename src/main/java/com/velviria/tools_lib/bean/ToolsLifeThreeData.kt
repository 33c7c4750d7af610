/*
 * Groups seven report sections with the user info, and every field is nullable, so a reader must
 * null-check each section before using it.
 */
package com.velviria.tools_lib.bean

data class ToolsLifeThreeData(
        val careerDevelop: CareerDevelop?,
        val congenitalCharacter: CongenitalCharacter?,
        val figure: Figure?,
        val kaiYunShuiJin: KaiYunShuiJin?,
        val romanceDevelop: RomanceDevelop?,
        val thisYearFortune: ThisYearFortune?,
        val user_info: UserInfo?
)

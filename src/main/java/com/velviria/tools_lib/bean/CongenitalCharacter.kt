/*
 * Groups a titled innate-character section's personality, pursuit, spirit and talent parts, all
 * nullable.
 */
package com.velviria.tools_lib.bean

data class CongenitalCharacter(
    val personalCharacter: PersonalCharacter?, // 性格
    val pursuit: Pursuit?, // 追求
    val spiritShow: SpiritShow?, // 精神表现
    val talentShow: TalentShow?,
    val title: String?
)

/*
 * Groups a titled career section's suitable-work, wealth-fortune and wealth-quotient parts, all
 * nullable.
 */
package com.velviria.tools_lib.bean

data class CareerDevelop(
    val suitCareer: SuitCareer?,// 适合工作类型
    val title: String?,
    val wealthFortune: WealthFortune?,// 财运
    val wealthQuotient: WealthQuotient? // 财商
)

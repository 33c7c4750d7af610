/*
 * Nests the InterestingMates, SexMode and TreatRomance sections alongside one nullable title.
 */
package com.velviria.tools_lib.bean

data class RomanceDevelop(
    val interestingMates: InterestingMates?,
    val sexMode: SexMode?,
    val title: String?,
    val treatRomance: TreatRomance?
)

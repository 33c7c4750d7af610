/*
 * Supplies the reflected HandReportList type that JsonConvert uses to parse responses.
 */
package com.velviria.sysavio.viewModel

import com.google.gson.reflect.TypeToken
import com.velviria.sysavio.bean.HandReportList

internal class HandReportListTypeToken : TypeToken<HandReportList>() {

}

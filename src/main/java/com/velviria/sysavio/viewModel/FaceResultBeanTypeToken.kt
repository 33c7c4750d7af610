/*
 * Supplies the reflected FaceResultBean type that JsonConvert uses to parse responses.
 */
package com.velviria.sysavio.viewModel

import com.google.gson.reflect.TypeToken
import com.velviria.sysavio.bean.FaceResultBean

internal class FaceResultBeanTypeToken : TypeToken<FaceResultBean>() {

}

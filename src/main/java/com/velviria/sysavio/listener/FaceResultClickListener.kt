package com.velviria.sysavio.listener

import android.app.Activity
import android.view.View
import app.support2.AppHelpers
import com.brivirel.liba_arouter_service.RouterMainService

/** The face report's pay button: opens the VIP page, as the palm report's locks do. */
object FaceResultClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        (AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?)?.openVipPage(v.context as Activity)
    }
}

/*
 * Runnable that a TimeService reposts on its handler to count usage in shared preferences. Each
 * run reads the stored total. Below the limit it adds 10 and schedules itself again 10 seconds
 * later. At the limit it resets the counters, drops pending callbacks, shows a dialog over the top
 * activity that cannot be cancelled, and stops the service.
 */
package app.activity.manager

import android.app.Dialog
import android.widget.TextView
import common.util.log.LogUtil
import oms.mmc.liba_young.manage.TimeService
import oms.mmc.youthmodel.lib.R
import app.util2.CommonUtils

class YouthTimeTask(val service: TimeService) : Runnable {

    override fun run() {
        val activetime =
            CommonUtils.getUpdatePref(service.applicationContext, "youth_total_time", 0) as Int
        LogUtil.log("youthModel=========>", "时间：$activetime")

        // The limit is 40.0f * 60 = 2400. Starting from 0 and adding 10 per run, the total reaches
        // 2400 after 240 runs, and the next run takes this branch.
        if (activetime >= (40.0f) * 60) {
            LogUtil.log("youthModel=========>", "时间到")
            CommonUtils.putUpdatePref(service.applicationContext, "youth_last_time_time", 0.toLong())
            CommonUtils.putUpdatePref(service.applicationContext, "youth_total_time", 0)
            CommonUtils.putUpdatePref(service.applicationContext, "youth_over_time", (System.currentTimeMillis() * 1L))

            // Removing timeRunnable and message 0 keeps the handler from running the check again
            // after the limit. timeRunnable must be set here, because the !! throws on null.
            service.handler?.let {
                it.removeCallbacks(service.timeRunnable!!)
            }
            service.handler?.removeMessages(0)

            AppActivityManager.activityStack?.lastElement()?.let { activity ->
                try {
                    // lastElement is the most recently pushed activity. The dialog is built only
                    // if that activity is not finishing, and any exception while building it is
                    // logged rather than thrown.
                    if (!activity.isFinishing) {
                        val dialog = Dialog(activity, R.style.TransparentBottomSheetDialog80)
                        dialog.setContentView(R.layout.young_dialog_exit_youth_model)
                        dialog.setCancelable(false)
                        dialog.show()
                        val youthModelDesc: TextView = dialog.findViewById(R.id.youthModelDesc)
                        youthModelDesc.text = activity.getString(
                            R.string.young_overtime_desc,
                            20
                        )

                        val exitYouthModelExitBtn =
                            dialog.findViewById<TextView>(R.id.exitYouthModelExitBtn)
                        exitYouthModelExitBtn.setOnClickListener(
                            ExitAppClickListener(
                                dialog
                            )
                        )

                        val exitYouthModelUnlockBtn =
                            dialog.findViewById<TextView>(R.id.exitYouthModelUnlockBtn)
                        exitYouthModelUnlockBtn.setOnClickListener(
                            PasswordDialogClickListener(
                                activity,
                                dialog
                            )
                        )
                    }
                } catch (e: Exception) {
                    LogUtil.log("youthModel=========>", e.localizedMessage)
                }
            }

            service.isTimeOver = true
            service.stopSelf()
        } else {
            // Stores the current time as the last check together with the new total. For example,
            // 2390 is written as 2400, and the next run then hits the limit.
            CommonUtils.putUpdatePref(service.applicationContext, "youth_last_time_time", System.currentTimeMillis())
            CommonUtils.putUpdatePref(
                service.applicationContext, "youth_total_time", activetime + 10
            )
            // 10 秒一次检查
            service.handler?.postDelayed(this, (10 * 1000).toLong())
        }
    }
}

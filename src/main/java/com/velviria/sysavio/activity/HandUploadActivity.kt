/*
 * Drives a palm-photo upload screen. A click on the upload view opens a picker dialog, and the
 * chosen camera or gallery capture is handed to UploadHandViewModel, which then reports back
 * through progressCallback. The activity switches between the upload view and the scanning view as
 * these callbacks arrive, and shows or dismisses a shared loading dialog. At the end it submits
 * the report and opens HandResultActivity. A "getHandReportTime" timestamp, written after a
 * successful report, limits new attempts to one per week unless LogUtil.skipTimeLimit is set.
 */
package com.velviria.sysavio.activity

import android.content.Intent
import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import app.base.binding.BaseBindingActivity
import common.util.log.LogUtil
import app.constellation.util.DialogManager
import app.constellation.util.IntentBuilder
import app.constellation.util.MmkvHelper
import media.image.ImageLoader
import app.login.util.PrefUtil
import app.ui.result.HandScanLoadCallback
import app.util2.CommonUtils
import com.example.handface_lib.R
import com.example.handface_lib.databinding.HandActivityUploadBinding
import com.velviria.sysavio.bean.ReportResultNewBean
import com.velviria.sysavio.dialog.SelectUploadImageDialog
import com.velviria.sysavio.viewModel.UploadHandViewModel
import com.tencent.mmkv.MMKV
import ui.dialog.BaseDialogFragment

class HandUploadActivity : BaseBindingActivity<HandActivityUploadBinding>() {

    private val viewModelLazy by viewModels<UploadHandViewModel>()
    /**
     * One dialog instance is reused for every click, and its optionCallback is reassigned before
     * each showing.
     */
    private val uploadImageDialog = SelectUploadImageDialog()
    private var uploadedId: String? = null

    override fun createViewBinding(): HandActivityUploadBinding =
        HandActivityUploadBinding.inflate(layoutInflater)

    override fun onViewReady() {
    }

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, Color.TRANSPARENT)
        // progressCallback reaches the view model only through this assignment.
        viewModelLazy.mProgress = progressCallback
        viewBinding.vHandUpload.mClickCallback = viewClickCallback
    }

    /**
     * Called by the view model after a camera or gallery capture, with the third argument ignored.
     * It dismisses the loading dialog opened in the option callback, so both outcomes clear it.
     */
    private val uploadSuccessCallback: (Boolean, String?, String?) -> Unit =
        { isSuccess, resultId, _ ->
            DialogManager.INSTANCE.dismiss(this)
            if (isSuccess) {
                viewBinding.vHandUpload.visibility = View.GONE
                viewBinding.vHandScanning.visibility = View.VISIBLE
                uploadedId = resultId
                LogUtil.error("日志","图片上传成功")
            } else {
                // On failure the upload view is restored so the user can pick another image.
                viewBinding.vHandUpload.visibility = View.VISIBLE
                viewBinding.vHandScanning.visibility = View.GONE
            }
        }
    /**
     * Only click type 0 is handled; other types do nothing.
     */
    private val viewClickCallback: (Int) -> Unit =
        ViewClickCallback@{ type ->
            if (type == 0) {
                // Runs when the user picks an option: the loading dialog is shown first and is
                // dismissed later by uploadSuccessCallback or by progress type 0. Option 0 takes a
                // camera photo and option 1 picks from the gallery.
                var callback: ((Int) -> Unit) = {
                    DialogManager.INSTANCE.show(this)
                    when (it) {
                        0 -> {//相机
                            viewModelLazy.takeCameraPhoto(this, uploadSuccessCallback)
                        }

                        1 -> {
                            //相册
                            viewModelLazy.pickGalleryPhoto(this, uploadSuccessCallback)
                        }
                    }
                }

                // With skipTimeLimit the weekly check is bypassed entirely.
                if (LogUtil.skipTimeLimit) {
                    uploadImageDialog.optionCallback = callback
                }else{
                    val currentTimeMillis = System.currentTimeMillis()
                    // A missing key and a null default MMKV both read as 0, which means no earlier
                    // report.
                    val lastReportTime = MMKV.defaultMMKV()?.decodeLong("getHandReportTime", 0L) ?: 0L
                    // 604800000 ms is 7 × 86,400,000 ms. A report 3 days ago gives a gap of
                    // 259,200,000, which is within the limit, so a toast is shown and the dialog
                    // never opens. A report 8 days ago gives 691,200,000, so the dialog opens. The
                    // non-zero test lets first-time users through.
                    if (currentTimeMillis - lastReportTime <=604800000 && (MMKV.defaultMMKV()?.decodeLong("getHandReportTime", 0L) ?: 0L) != 0L){//一周内已经掌相测过一次
                        PrefUtil.showToast(context, getString(R.string.handTestAlert))
                        return@ViewClickCallback
                    }else{//一周内没有掌相测试
                        uploadImageDialog.optionCallback = callback

                    }
                }
                // Reached only when optionCallback was set above; the early return skips it.
                BaseDialogFragment.showInContext(uploadImageDialog, this, null, 2, null)
            }
        }


    /**
     * 所有进度回调
     */
    private val progressCallback: (Int, String?, Int, String?, String, ReportResultNewBean?, String?) -> Unit =
        { type, title, progress, from, reportId, bean, fid ->
            val scanningView = viewBinding.vHandScanning
            when (type) {
                // Type 0 is the upload phase. Progress 0 marks its start, and any other value only
                // moves the scanning bar.
                0 -> {
                    //activity根据进度更新页面
                    if (progress != 0) {
                        if (progress != 60) {
                            scanningView.updateProgress(progress)
                        } else {
                            scanningView.updateProgress(60)
                        }
                    } else {
                        //关闭加载中dialog
                        DialogManager.INSTANCE.dismiss(this)
                        viewBinding.vHandUpload.visibility = View.GONE
                        viewBinding.vHandScanning.visibility = View.VISIBLE
                        LogUtil.error("日志","图片地址为："+from)
                        // from carries the image address, which is shown as the header and loaded
                        // again as a bitmap below.
                        scanningView.setHeaderImage(from)
                        // Resets the bar with stage argument 0, matching the type; types 1 and 2
                        // pass their own type the same way.
                        scanningView.updateProgress(0, 0)
                        // With no result bean the bitmap load is skipped.
                        bean?.let {
                            val imageLoader = ImageLoader.Holder.INSTANCE
                            val activity = scanningView.context as Activity
                            val loadCallback = HandScanLoadCallback(
                                scanningView,
                                it
                            )
                            // No load starts once the activity is already destroyed.
                            if (!imageLoader.isActivityDestroyed(activity)) {
                                imageLoader.getLoader().loadImageToBitmap(
                                    activity,
                                    from,
                                    loadCallback
                                )
                            }
                        }
                    }
                }

                // At progress 99 the bar is not advanced. The report is submitted instead, and its
                // outcome decides whether the screen leaves.
                2 -> {
                    //activity根据进度更新页面
                    if (progress != 99) {
                        scanningView.updateProgress(progress, 2)
                    } else {
                        //进度到99时提交报告
                        viewModelLazy.addReport(reportId) { success, id, name ->
                            if (success) {
                                //记录请求时间
                                val currentTimeMillis = System.currentTimeMillis()
                                //存储到本地
                                MmkvHelper.INSTANCE.put("getHandReportTime", currentTimeMillis)
                                // The time saved just before uses the same key read at the weekly
                                // check, so the next attempt within 7 days is blocked.
                                val guide = IntentBuilder(
                                    this@HandUploadActivity,
                                    HandResultActivity::class.java
                                )
                                // A null id or name becomes an empty string in the extras.
                                guide.putExtra("handReportId", id ?: "")
                                guide.putExtra("handReportName", name ?: "")
                                guide.launch()
                                // Finishing removes this screen, so going back from the result
                                // skips it.
                                finish()
                            } else {
                                // A failed submission returns to the upload view without recording
                                // a time, so the weekly limit is not triggered.
                                viewBinding.vHandUpload.visibility = View.VISIBLE
                                viewBinding.vHandScanning.visibility = View.GONE
                            }
                        }
                    }
                }

                // Type 1 only advances the bar in stage 1.
                1 -> {
                    scanningView.updateProgress(
                        progress,
                        1
                    )
                }
            }
        }
}

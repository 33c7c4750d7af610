/*
 * Entry screen of the face feature. It tints the status bar, plays the bundled face SVGA
 * animation, and asks its view model for the report list in onViewReady. Tapping the check-now
 * button opens the upload screen.
 */
package com.velviria.sysavio.activity

import androidx.activity.viewModels
import app.base.binding.BaseBindingActivity
import com.example.handface_lib.databinding.FaceActivityFaceMainBinding
import com.velviria.sysavio.viewModel.FaceMainViewModel
import app.constellation.util.IntentBuilder
import app.util2.CommonUtils

class FaceMainActivity : BaseBindingActivity<FaceActivityFaceMainBinding>() {

    private val viewModel by viewModels<FaceMainViewModel>()

    override fun createViewBinding(): FaceActivityFaceMainBinding {
        return FaceActivityFaceMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, 0)

        CommonUtils.loadSvgaResource(this, "svga/face.svga", viewBinding.vSvgaFace)

        viewBinding.vTvCheckNow.setOnClickListener {
            // Starts FaceUploadActivity with no extras, passing the two -1 arguments to
            // IntentBuilder as they stand.
            IntentBuilder(
                this,
                FaceUploadActivity::class.java,
                -1,
                -1
            ).launch()
        }


    }

    override fun onViewReady() {
        viewModel.requestFaceMainReportList()
    }


}

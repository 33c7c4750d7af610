/*
 * Shows the hand reading entry screen. initView tints the status bar, plays the hand SVGA
 * animation and sets the check-now button to close the screen, and onViewReady asks
 * HandMainViewModel for the hand report list.
 */
package com.velviria.sysavio.activity

import androidx.activity.viewModels
import app.util2.CommonUtils
import com.example.handface_lib.databinding.HandActivityMainBinding
import com.lzy.okgo.request.GetRequest
import com.velviria.sysavio.viewModel.HandMainViewModel
import app.base.binding.BaseBindingActivity

class SysaVioMainActivity : BaseBindingActivity<HandActivityMainBinding>() {
    private val viewModel by viewModels<HandMainViewModel>()
    
    override fun initView() {
        CommonUtils.applyStatusBarTint(this, 0)

        // Tapping check-now only finishes this activity, returning to the previous screen.
        viewBinding.vTvCheckNow.setOnClickListener {
            finish()
        }
        
        CommonUtils.loadSvgaResource(this, "svga/hand.svga", viewBinding.vSvgaHand)

        val url = ""
        val getRequest = GetRequest<String>(url)
        getRequest.cacheMode
    }

    override fun onViewReady() {
        viewModel.getHandReportList()
    }

    override fun createViewBinding(): HandActivityMainBinding = HandActivityMainBinding.inflate(layoutInflater)

}

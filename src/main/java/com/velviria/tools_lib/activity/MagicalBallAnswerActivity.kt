/*
 * Shows the fortune-ball answer screen: it tints the status bar in initView and, once the view is
 * ready, launches requestMagicalResult with its own view model.
 */
package com.velviria.tools_lib.activity

import android.graphics.Color
import androidx.activity.viewModels
import app.model.lifetree.NameViewModel as MagicalViewModel
import com.velviria.tools_lib.model.requestMagicalResult
import app.constellation.databinding.MagicalBallAnswerBinding as ToolsActivityMagicalBallAnswerBinding
import app.base.binding.BaseBindingActivity
import app.ui.binding.BindingConfig
import app.util2.CommonUtils

/**
 * 算命宝石 - 结果页
 */
class MagicalBallAnswerActivity : BaseBindingActivity<ToolsActivityMagicalBallAnswerBinding>() {

    private val viewModel: MagicalViewModel by viewModels()

    // region* 基础方法区

    override fun getBindingConfig(): BindingConfig = BindingConfig(viewModel, null, null, 6)

    /**
     * The result request starts only after the view is ready, through the view model's launch.
     */
    override fun onViewReady() {
        viewModel.launch { requestMagicalResult(viewModel) }

    }

    override fun createViewBinding(): ToolsActivityMagicalBallAnswerBinding =
        ToolsActivityMagicalBallAnswerBinding.inflate(layoutInflater)

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, Color.TRANSPARENT)
    }
    // endregion
}

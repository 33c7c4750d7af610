package com.velviria.tools_lib.activity

import android.graphics.Color
import androidx.activity.viewModels
import app.lib.tools.model.MagicalViewModel
import app.tools.view.databinding.ToolsActivityMagicalBallAnswerBinding
import app.base.binding.BaseBindingActivity
import app.ui.binding.BindingConfig
import app.util2.CommonUtils

/**
 * 算命宝石 - 结果页
 */
class MagicalBallAnswerActivity : BaseBindingActivity<ToolsActivityMagicalBallAnswerBinding>() {

    /**
     * This is a different ViewModel type from the one used on the divination screen.
     */
    private val viewModel: MagicalViewModel by viewModels()

    // region* 基础方法区

    override fun createBindingConfig(): BindingConfig = BindingConfig(viewModel)

    override fun onViewReady() {
        // Requested once the view is ready. Nothing here observes the result, so showing it goes
        // through the ViewModel passed to BindingConfig.
        viewModel.requestMagicalResult()

    }

    override fun createViewBinding(): ToolsActivityMagicalBallAnswerBinding =
        ToolsActivityMagicalBallAnswerBinding.inflate(layoutInflater)

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, Color.TRANSPARENT)
    }
    // endregion
}

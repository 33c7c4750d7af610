/*
 * Plays the fortune-ball reading: two SVGA layers run in the centre until selectedIndex in
 * SelectionViewModel gets a value, which starts a one-shot laser animation. requestMagicalResult
 * is launched once when the view is ready and again on each guide-button tap, but only the
 * observer starts the animation, never the tap itself. When the laser finishes, it registers a
 * progress callback on the flash layer and loads the flash animation. The flash frames fade the
 * reading screen out and the answer screen in.
 */
package com.velviria.tools_lib.activity

import android.graphics.Color
import androidx.activity.viewModels
import app.model.lifetree.SelectionViewModel
import app.render.ProgressListener
import app.constellation.databinding.MagicalBallBinding
import com.velviria.tools_lib.model.requestMagicalResult
import app.base.binding.BaseBindingActivity
import app.ui.binding.BindingConfig
import com.example.tools_lib.R
import app.util2.CommonUtils

/**
 * 算命宝石 - 占卜过程
 */
class MagicalBallActivity : BaseBindingActivity<MagicalBallBinding>() {

    private val viewModel: SelectionViewModel by viewModels()

    // region* 基础方法区
    override fun initView() {
        CommonUtils.applyStatusBarTint(this, Color.TRANSPARENT)
        // Runs each time selectedIndex delivers a value while this activity is active, so each new
        // value replays the whole sequence.
        viewModel.selectedIndex.observe(this) {
            playAnimationSequence()
        }
        // “开始占卜” 文字点击事件
        viewBinding.guideButton.setOnClickListener {
            viewModel.launch { requestMagicalResult(viewModel) }
        }
        // 中心圆频启动（动画）
        val centerImageSvga = viewBinding.centerIcon
        CommonUtils.loadSvgaResource(
            centerImageSvga.context,
            "svga/tools_magical_ball_animation_normal.svga",
            centerImageSvga
        )
        // 中心圆频启动（发光）
        val lightAnimSvga = viewBinding.lightAnim
        CommonUtils.loadSvgaResource(
            lightAnimSvga.context,
            "svga/tools_magical_ball_animation_normal_light.svga",
            lightAnimSvga
        )
    }

    override fun onViewReady() {
        viewModel.launch { requestMagicalResult(viewModel) }
    }

    override fun createViewBinding(): MagicalBallBinding =
        MagicalBallBinding.inflate(layoutInflater)

    override fun getBindingConfig(): BindingConfig = BindingConfig(viewModel, null, null, 6)

    // endregion

    // region* 动画
    fun playAnimationSequence() {
        viewBinding.guideButton.text = getString(R.string.toolsFindWay)
        // Blocks more taps while the sequence plays; nothing in this class makes the button
        // clickable again.
        viewBinding.guideButton.isClickable = false
        val laserAnimImage = viewBinding.laserAnim
        CommonUtils.loadSvgaResource(
            laserAnimImage.context,
            "svga/tools_magical_ball_animation_click_roll.svga",
            laserAnimImage
        )
        // 播完后自动结束
        viewBinding.laserAnim.loops = 1
        viewBinding.flashAnim.loops = 1

        viewBinding.laserAnim.setCallback(object : ProgressListener {
            override fun onStart() {}
            override fun onProgress(isBoolean: Int, percent: Double) {
                // 随帧数淡出中心图标
                val duration = 30.toFloat()
                // Fades the centre icon in a straight line over 30 frames: frame 15 gives 1 -
                // 15/30 = 0.5.
                val process = 1 - (isBoolean / duration) * 1

                // Values under 0.1 snap to 0: frame 28 gives about 0.067 and is hidden, and later
                // frames, which would go negative, stay at 0.
                val alpha = if (process < 0.1) 0f else process
                viewBinding.centerIcon.alpha = alpha

            }

            override fun onFinished() {
                // Registered before the flash resource is loaded below, so that the flash layer's
                // progress drives the change to the answer view.
                viewBinding.flashAnim.setCallback(object : ProgressListener {
                    override fun onStart() {
                    }

                    // 结束接口
                    override fun onFinished() {
                        //“中心”图标和光效
                        viewBinding.centerIcon.g(viewBinding.centerIcon.c)
                        viewBinding.lightAnim.g(viewBinding.lightAnim.c)
                    }

                    override fun onProgress(isBoolean: Int, percent: Double) {
                        // 淡出占卜界面，第 7 帧之后渐显结果
                        val duration = 4.toFloat()
                        // A 4-frame fade: frame 2 gives 0.5, and from frame 4 on the value is 0 or
                        // lower and is clamped to 0, which hides the reading controls.
                        val process = 1 - (isBoolean / duration) * 1
                        val alpha = if (process < 0.1f) 0f else process
                        viewBinding.guideButton.alpha = alpha
                        viewBinding.alertText.alpha = alpha
                        viewBinding.centerIcon.alpha = alpha
                        viewBinding.lightAnim.alpha = alpha
                        viewBinding.lightImage.alpha = alpha
                        if (isBoolean > 7) {
                            // The answer elements fade in from frame 8: frame 8 gives 1/7, about
                            // 0.14, frame 14 reaches 1, and later frames go above 1 and are
                            // capped.
                            var answerAlpha = (kotlin.math.abs(7 - isBoolean)) / 7.toFloat()
                            answerAlpha = if (answerAlpha > 1f) 1f else answerAlpha
                            viewBinding.answerText.alpha = answerAlpha
                            viewBinding.decorateTopImage.alpha = answerAlpha
                            viewBinding.decorateBottomImage.alpha = answerAlpha
                        }
                        // Runs only on frame 7 and swaps the background just before the answer
                        // starts to fade in.
                        if (isBoolean == 7) {
                            // 需要显示answer相关资源
                            viewBinding.backgroundImage
                                .setBackgroundResource(R.drawable.tools_magical_answer_bg)
                        }
                    }
                })
                // 占卜动画
                    val flashAnimImage = viewBinding.flashAnim
                    CommonUtils.loadSvgaResource(
                        flashAnimImage.getContext(),
                        "svga/tools_magical_ball_animation_flash.svga",
                        flashAnimImage
                    )

            }
        })
    }

    // endregion
}

/*
 * Shows a three-step face analysis screen whose rows of status icons spin while pending and switch
 * to a finished mark as reported progress passes fixed thresholds. A child view in the inflated
 * layout reports (step, progress, text) through mDrawCallback, which moves to the main thread and
 * passes step and progress to updateProgress. updateProgress relabels rows and shows or hides them
 * when a step starts, and stops one icon's animation at each threshold. It chains step 0 into step
 * 1, step 1 into step 2, and then fires analysisFinishCallback. The animators map is the state
 * shared by the start and stop helpers, keyed by icon view id.
 */
package com.velviria.sysavio.widget

import android.animation.ObjectAnimator
import app.util2.CommonUtils
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.example.sysavio_lib.R
import common.util.log.LogUtil
import x.sysavio.ui.FaceScanBinding
import org.jetbrains.anko.runOnUiThread

class FaceScaningView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
    /**
     * Assigned in init before the progress callback is wired, so updateProgress can rely on it.
     */
    lateinit var viewBinding: FaceScanBinding
    /**
     * Running rotation animators keyed by icon view id. An id is present only while its icon
     * spins, and stopRotation and stopAllRotations remove entries after cancelling them.
     */
    private val animators = HashMap<Int, ValueAnimator>()

    /**
     * Does nothing by default and is called when step 2 reaches progress 100.
     */
    var analysisFinishCallback: () -> Unit = {}

    /**
     * The text argument is ignored. Step and progress are swapped into updateProgress's parameter
     * order, and runOnUiThread makes the view changes run on the main thread whichever thread
     * reports.
     */
    private val mDrawCallback: (setup: Int, progress: Int, str: String) -> Unit = { setup, progress, str ->
        context.runOnUiThread {
            updateProgress(progress, setup)
        }
    }

    // 根据当前步骤和进度切换各项的图标与旋转状态
    private fun updateProgress(progress: Int, currentHand: Int) {
        val lastImageResId = when (currentHand) {
            0 -> {
                when (progress) {
                    // Step 0 start resets all five icons to pending without restarting animations,
                    // relying on those begun in init; box one is then stopped and marked done at
                    // once.
                    0 -> {
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxFour).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxFive).setImageResource(R.drawable.hand_face_doing)
                        viewBinding.vHandAnalysisProgress.setPosition(currentHand)
                        stopRotation(R.id.vImgBoxOne)
                        R.id.vImgBoxOne
                    }

                    33 -> {
                        stopRotation(R.id.vImgBoxTwo)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxTwo
                    }

                    66 -> {
                        stopRotation(R.id.vImgBoxThree)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxThree
                    }

                    // Step 0 has no end state of its own, because reaching 100 immediately starts
                    // step 1 at progress 0.
                    100 -> {
                        updateProgress(0, 1)
                        return
                    }
                    else -> return
                }
            }
            // Step 2 keeps only the first two rows: rows three to five are hidden and both
            // remaining labels are replaced. Its thresholds are 0 and 50.
            2 -> {
                when (progress) {
                    // Cancelling and clearing first lets startAllRotations build a fresh map, so
                    // icons stopped in the previous step spin again.
                    0 -> {
                        stopAllRotations()
                        startAllRotations()
                        viewBinding.vHandAnalysisProgress.setPosition(currentHand)
                        viewBinding.vVItemFour.visibility = GONE
                        viewBinding.vLLItemFour.visibility = GONE
                        viewBinding.vLLItemFive.visibility = GONE
                        viewBinding.vLLItemThree.visibility = GONE
                        viewBinding.vVItemThree.visibility = GONE

                        viewBinding.vTvLineOneDesc.text = context.getString(R.string.faceAnalysisShape)
                        viewBinding.vTvLineTwoDesc.text = context.getString(R.string.faceAnalysisOther)

                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxFour).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxFive).setImageResource(R.drawable.hand_face_doing)
                        stopRotation(R.id.vImgBoxOne)
                        R.id.vImgBoxOne
                    }

                    50 -> {
                        stopRotation(R.id.vImgBoxTwo)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxTwo
                    }

                    100 -> {
                        analysisFinishCallback.invoke()
                        return
                    }
                    else -> return
                }
            }
            // Step 1 uses five rows: it makes rows four and five visible, relabels all five rows,
            // and places thresholds every 20.
            1 -> {
                when (progress) {
                    0 -> {
                        stopAllRotations()
                        startAllRotations()
                        viewBinding.vHandAnalysisProgress.setPosition(currentHand)
                        viewBinding.vVItemFour.visibility = VISIBLE
                        viewBinding.vLLItemFour.visibility = VISIBLE
                        viewBinding.vLLItemFive.visibility = VISIBLE

                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxFour).setImageResource(R.drawable.hand_face_doing)
                        findViewById<ImageView>(R.id.vImgBoxFive).setImageResource(R.drawable.hand_face_doing)

                        viewBinding.vTvLineOneDesc.text = context.getString(R.string.faceAnalysisEyebrow)
                        viewBinding.vTvLineTwoDesc.text = context.getString(R.string.faceAnalysisEye)
                        viewBinding.vTvLineThreeDesc.text = context.getString(R.string.faceAnalysisNose)
                        viewBinding.vTvLineFourDesc.text = context.getString(R.string.faceAnalysisMouth)
                        viewBinding.vTvLineFiveDesc.text = context.getString(R.string.faceAnalysisChin)
                        stopRotation(R.id.vImgBoxOne)
                        R.id.vImgBoxOne
                    }

                    20 -> {
                        stopRotation(R.id.vImgBoxTwo)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxTwo
                    }

                    40 -> {
                        stopRotation(R.id.vImgBoxThree)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxThree
                    }

                    60 -> {
                        stopRotation(R.id.vImgBoxFour)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxFour
                    }

                    80 -> {
                        stopRotation(R.id.vImgBoxFive)
                        findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_done)
                        findViewById<ImageView>(R.id.vImgBoxFour).setImageResource(R.drawable.hand_face_done)
                        R.id.vImgBoxFive
                    }

                    // currentHand is 1 here, so this moves to step 2 at progress 0.
                    100 -> {
                        updateProgress(0, currentHand + 1)
                        return
                    }
                    else -> return
                }
            }
            else -> return
        }
        // Reached only from a matched threshold branch, which has set lastImageResId to one of the
        // five icon ids.
        findViewById<ImageView>(lastImageResId).setImageResource(R.drawable.hand_face_done)
    }

    init {
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HandScaningView)
        typedArray.getBoolean(R.styleable.HandScaningView_isFace, false)
        typedArray.recycle()
        // ======================= 初始化视图 ===================
        val viewGroup = LayoutInflater.from(context).inflate(R.layout.face_view_hand_scaning, this, false)
        addView(viewGroup)
        viewBinding = FaceScanBinding.bind(viewGroup)
        // From here on, progress reported by that child drives updateProgress.
        viewBinding.vHandAiHand.progressCallback = mDrawCallback
        CommonUtils.setRoundCorners(viewBinding.vImgHand, 85F)
        val analysisProgress = viewBinding.vHandAnalysisProgress
        val stepOne = context.getString(R.string.faceMeasureSanting)
        val stepTwo = context.getString(R.string.faceMeasureFacial)
        val stepThree = context.getString(R.string.faceMeasureGeneral)
        // The three step names fill the progress widget's title, tip and value text fields.
        analysisProgress.binding.titleText.text = stepOne
        analysisProgress.binding.tipText.text = stepTwo
        analysisProgress.binding.valueText.text = stepThree
        // Spins all five icons from the start, so step 0 begins with every row pending.
        startAllRotations()
        // Gives this view match-parent LinearLayout params during construction.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    // 开始旋转动画
    private fun startRotation(imageViewId: Int) {
        val imageView = findViewById<View>(imageViewId)
        // Makes one full turn every 500 ms and restarts from 0 until cancelled.
        val animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f).apply {
            duration = 500
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        animator.start()
        // A second start for the same id replaces the map entry and cancels the earlier animator.
        animators.put(imageViewId, animator)?.cancel()
    }

    // 开始所有 ImageView 的旋转动画
    private fun startAllRotations() {
        startRotation(R.id.vImgBoxOne)
        startRotation(R.id.vImgBoxTwo)
        startRotation(R.id.vImgBoxThree)
        startRotation(R.id.vImgBoxFour)
        startRotation(R.id.vImgBoxFive)
    }

    // 停止所有动画
    private fun stopAllRotations() {
        // Each cancel is guarded so a failing animator is logged while the rest are still
        // cancelled.
        animators.forEach { (_, animator) ->
            try {
                animator.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.error("日志", "错误：${e.localizedMessage}")
            }
        }
        animators.clear()
    }

    // 停止特定的 ImageView 的旋转动画
    private fun stopRotation(imageViewId: Int) {
        try {
            // An id with no entry is handled: the cancel is skipped and remove does nothing.
            // Afterwards the icon's rotation is set back to 0, so it stops upright instead of at
            // whatever angle the animation had reached.
            val animator = animators[imageViewId]
            animator?.cancel()
            animators.remove(imageViewId)
            (findViewById<View>(imageViewId) as ImageView).rotation = 0f
        } catch (e: Exception) {
            // Reached if the id does not resolve to an ImageView and the cast throws; the error is
            // logged and the view keeps running.
            e.printStackTrace()
            LogUtil.error("日志", "错误：${e.localizedMessage}")
        }
    }

    // 在视图销毁时停止动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels every running animator so the infinite rotations stop once the view leaves the
        // window.
        stopAllRotations()
        animators.clear()
    }
}

/*
 * Draws a ring stroked with a rotating sweep gradient, a small dot at the arc's trailing end, and
 * text tags in gradient pills beside the ring. onMeasure fixes the content size, radius and
 * gradient. startDrawCircle runs a background loop that advances startAngle and posts redraws.
 * onDraw turns that angle into both the gradient rotation and the arc start. The loop ends when
 * paused is set (on focus loss or detach) or when a newer loop takes loopToken.
 */
package com.velviria.sysavio.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import common.util.log.LogUtil
import app.util2.CommonUtils
import com.example.sysavio_lib.R
import org.jetbrains.anko.doAsync

class FaceResultHeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Reused by every onDraw call to rotate the gradient, so no Matrix is allocated per frame.
     */
    private val mMatrix by lazy { Matrix() }

    //sweepgradient渲染
    private var sweepGradient: SweepGradient? = null
    /**
     * Content size from the fixed base size minus padding, not the measured view size; these
     * fields are used as the ring's centre and extent.
     */
    private var height = 0f
    private var width = 0f

    //圆半径
    private var radius = 0f

    //控件整体尺寸
    private var baseHeight = CommonUtils.dipToPx(context, 200f).toFloat()
    private var baseWidth = CommonUtils.dipToPx(context, 350f).toFloat()

    //环与屏幕间距
    private var ringInset = CommonUtils.dipToPx(context, 10f).toFloat()

    //弧线角度
    private var sweepAngle = 355.0

    //起始角度
    @Volatile
    private var startAngle = 270.0

    //弧线的参数
    private var arcBounds = RectF()

    //是否开启旋转
    private var shouldAnimate = true

    /**
     * Draws the tag text and supplies textSize, which also sizes the pills.
     */
    private var mPaint = Paint()
    private var mPaintFill = Paint()

    private var gradientColors = intArrayOf(context.resources.getColor(R.color.handBtnColorTr),
        context.resources.getColor(R.color.handBtnColor))

    /**
     * Ends of each tag pill's horizontal gradient; the pill paint's plain color is also set to
     * endColor.
     */
    private var startColor = Color.parseColor("#8843F1")
    private var endColor = Color.parseColor("#4C17CB")

    private var mArcPaint = Paint()
    private var mTagList = mutableListOf<String>()

    private var tagGap = 0f
    private var tagPadding = 0f

    /**
     * Written on the UI thread and read by the worker loop, hence volatile.
     */
    @Volatile
    private var paused = false

    /**
     * Each startDrawCircle call takes a new value, and any older loop whose captured token differs
     * exits on its next check.
     */
    @Volatile
    private var loopToken = 0

    init {
        tagGap = CommonUtils.dipToPx(context, 3f).toFloat()
        tagPadding = CommonUtils.dipToPx(context, 8f).toFloat()
        mArcPaint.color = context.resources.getColor(R.color.oms_mmc_white)
        mArcPaint.isAntiAlias = true
        mArcPaint.isDither = true
        mArcPaint.style = Paint.Style.FILL
        mArcPaint.strokeWidth = CommonUtils.dipToPx(context, 2f).toFloat()
        mPaint.color = Color.WHITE
        mPaint.isAntiAlias = true
        mPaint.textSize = CommonUtils.dipToPx(context, 14f).toFloat()
        mPaintFill.color = endColor
        mPaintFill.isAntiAlias = true

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Only taken before onMeasure has set a radius; it then prefers the first child's nonzero
        // size and adds ringInset rather than subtracting it.
        if (radius == 0f) {
            var width = width.toFloat()
            var height = height.toFloat()
            if (childCount != 0) {
                if (getChildAt(0).width != 0) width =
                    getChildAt(0).width.toFloat()

                if (getChildAt(0).height != 0) height =
                    getChildAt(0).height.toFloat()
            }
            Log.e("日志", "宽高分别为：$width,$height")
            radius = Math.min(width, height) / 2 + ringInset
        }
        // Regaining focus restarts the loop with a fresh token, while losing focus just pauses it.
        if (shouldAnimate) {
            if (hasWindowFocus) {
                startDrawCircle()
            } else
                paused = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = baseWidth - paddingStart - paddingEnd
        height = baseHeight - paddingTop - paddingBottom
        // With no padding: min(350dp, 200dp) / 2 - 10dp = 90dp.
        radius = Math.min(width, height) / 2 - ringInset
        sweepGradient = SweepGradient(
            width / 2, height / 2,
            gradientColors, null
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shouldAnimate && hasWindowFocus()) startDrawCircle()
    }

    override fun onDetachedFromWindow() {
        paused = true
        super.onDetachedFromWindow()
    }

    public fun startDrawCircle() {
        LogUtil.error("日志", "执行开启")
        paused = false
        // Incremented before the async block so an earlier loop sees a mismatch and stops, leaving
        // one running loop.
        val token = ++loopToken
        doAsync {
            while (true) {
                if (paused || token != loopToken) break
                // Steps 0.5° about every 5 ms; from 270 it hits exactly 360 after 180 steps and
                // wraps to 0, so a full turn takes at least 3.6 s.
                startAngle = if (startAngle == 360.toDouble()) 0.toDouble() else startAngle + 0.5
                Thread.sleep(5)
                // Called from the worker thread, so it uses postInvalidate rather than invalidate.
                postInvalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        canvas.save()
        // Rotating the gradient by the same angle as the arc start keeps the colour band fixed
        // relative to the moving arc.
        mMatrix.setRotate(startAngle.toFloat(), width / 2, height / 2)         // 将  sweepGradient 颜色段上色的角度  最终上色 arc
        sweepGradient?.setLocalMatrix(mMatrix)                            //sweepgradient 矩阵添加颜色段的角度  用于渲染出渐变色
        mArcPaint.shader = sweepGradient
        // The paint is left in FILL after the dot, so STROKE has to be set again on every frame.
        mArcPaint.style = Paint.Style.STROKE
        arcBounds.set(
            width / 2 - radius,
            height / 2 - radius,
            width / 2 + radius,
            height / 2 + radius
        )
        // Centres the content horizontally on the canvas; save/restore keeps this shift away from
        // the tags, which use canvas.width directly.
        canvas.translate((canvas.width - width) / 2f, 0f)
        canvas.drawArc(arcBounds, startAngle.toFloat(), sweepAngle.toFloat(), false, mArcPaint)
        mArcPaint.style = Paint.Style.FILL
        // The dot sits at startAngle + sweepAngle on the circle, for example 270 + 355 = 625°,
        // which points the same way as 265°.
        canvas.drawCircle(
            (arcBounds.left + arcBounds.width() / 2f + radius * Math.cos(
                Math.toRadians(
                    startAngle + sweepAngle
                )
            )).toFloat(),                                                       //绘制移动的小圆点
            (arcBounds.top + arcBounds.height() / 2f + radius * Math.sin(
                Math.toRadians(
                    startAngle + sweepAngle
                )
            )).toFloat(),
            CommonUtils.dipToPx(context, 3f).toFloat(),
            mArcPaint
        )
        canvas.restore()
        mPaintFill.shader = null
        for (textBean in mTagList.withIndex()) {
            var x = 0f;
            var y = 0f;
            // Indices 0–2 go left of the ring and all higher indices go right, with index - 3 as
            // the row; text width is estimated as textSize × character count.
            if (textBean.index < 3) {
                x =
                    canvas.width / 2 - this.radius - (mPaint.textSize * textBean.value.length) - (CommonUtils.dipToPx(
                        context,
                        20f
                    ) * textBean.index)
                if (textBean.index == 2) {
                    x = canvas.width / 2 - this.radius - (mPaint.textSize * textBean.value.length)
                }
                // Row spacing is textSize + 50dp; row 0 baseline is at canvas.height/2 - radius +
                // textSize + 20dp, which is 34dp below the ring's top edge at 14dp text.
                y = canvas.height / 2 - this.radius + mPaint.textSize + mPaint.textSize * textBean.index + CommonUtils.dipToPx(
                    context,
                    50f
                ) * textBean.index + CommonUtils.dipToPx(context, 20f)
                // The gradient end reduces to textSize × length in canvas coordinates from 0 and
                // mirrors beyond that, so it does not start at the pill's own left edge.
                mPaintFill.shader =
                    LinearGradient(0f, 0f, x + tagPadding + mPaint.textSize * textBean.value.length - x - tagPadding, 0f, intArrayOf(startColor, endColor),null, Shader.TileMode.MIRROR)
                canvas.drawRoundRect(
                    RectF(
                        x - tagPadding,
                        y - mPaint.textSize - tagGap,
                        x + mPaint.textSize * textBean.value.length + tagPadding,
                        y + CommonUtils.dipToPx(context, 4f) + tagGap
                    ), 50f, 50f, mPaintFill
                ); //tag文字绘制区域
            } else {
                x =
                    canvas.width / 2 + this.radius + (CommonUtils.dipToPx(
                        context,
                        20f
                    ) * (textBean.index - 3))
                // Like index 2 on the left, this row drops the 20dp stagger and sits against the
                // ring edge.
                if (textBean.index == 5) {
                    x = canvas.width / 2 + this.radius;
                }
                y = canvas.height / 2 - this.radius + mPaint.textSize + mPaint.textSize * (textBean.index - 3) + CommonUtils.dipToPx(
                    context,
                    50f
                ) * (textBean.index - 3) + CommonUtils.dipToPx(context, 20f)
                mPaintFill.shader =
                    LinearGradient(0f, 0f, x + tagPadding + mPaint.textSize * textBean.value.length - x - tagPadding, 0f, intArrayOf(startColor, endColor),null, Shader.TileMode.MIRROR)
                canvas.drawRoundRect(
                    RectF(
                        x - tagPadding,
                        y - mPaint.textSize - tagGap,
                        x + mPaint.textSize * textBean.value.length + tagPadding,
                        y + CommonUtils.dipToPx(context, 4f) + tagGap
                    ), 50f, 50f, mPaintFill
                ); //tag文字绘制区域
            }
            canvas.drawText(textBean.value, x, y, mPaint)
        }

    }

    /**
     * Appends to the existing tags without clearing them; null input is ignored.
     */
    public fun setTagList(tags: List<String>?) {
        if (tags != null) {
            mTagList.addAll(tags)
            postInvalidate()
        }
    }
}

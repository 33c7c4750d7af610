/*
 * Draws a palm-reading overlay for a report. A gradient ring rotates inside a square with corner
 * brackets. Labelled cards sit in side columns, with leader lines to finger and palm-line anchors,
 * and three point polylines trace palm lines. loadReport scales report coordinates into a
 * caller-given w×h box, rebuilds palmBeans and pointBeans, and lays out the cards. A background
 * task then sets isDraw flags with delays and calls postInvalidate, so items appear one by one.
 * onMeasure fixes the content size, ring radius and square margins and re-runs layoutBeans; onDraw
 * centres the w×h box in the content area by adding half of each size difference. startRotate runs
 * a background loop that advances startAngle; rotateToken lets only the newest loop keep running.
 */
package com.velviria.sysavio.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.example.sysavio_lib.R
import com.velviria.sysavio.bean.ReportResultNewBean

import app.util2.CommonUtils

import org.jetbrains.anko.doAsync

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Only the (Context, AttributeSet) constructor exists, so the view can only be built with an
 * attribute set, as when inflated from XML.
 */
class HandAiPalmistryView(context: Context, attr: AttributeSet) : View(context, attr) {

    /**
     * Start at 350×200 dp from init; onMeasure replaces a value only when its spec mode is
     * EXACTLY, so in every other mode the dp defaults are used whatever the parent allows.
     */
    private var measuredWidth = 0f
    private var measuredHeight = 0f

    private var sweepGradient: SweepGradient? = null
    private lateinit var gradientColors: IntArray
    private val mMatrix: Matrix by lazy {
        Matrix()
    }

    /**
     * Angles are in degrees, measured clockwise from 3 o'clock as canvas arcs use them, so 270 is
     * the top. The rotation loop advances startAngle and wraps it into [0, 360); a 355° sweep
     * leaves a 5° gap in the ring.
     */
    private var startAngle = 270.0
    private var sweepAngle = 355.0
    /**
     * ringGap is subtracted from half the shorter content side, which keeps the ring inside the
     * square.
     */
    private var ringGap = 0f
    private var radius = 0f

    /**左右手名称文字宽度*/
    private var itemWidth = 0

    /**item间距*/
    private var itemGap = 0

    /**每个模块高度*/
    private var itemHeight = 0f

    /**边角线的长度*/
    private var lineOffset = 0

    /**
     * squareSize is the shorter content side, and offsetX is the margin left on each side when
     * that square is centred horizontally; cards are centred inside these margins.
     */
    private var squareSize = 0f

    /**背景正方形X偏移量*/
    private var offsetX = 0f

    private var arcPaint = Paint()
    private var cardPaint = Paint()
    private var linePaint = Paint()
    private var whitePaint = Paint()
    private var cornerPaint = Paint()
    private var textPaint = TextPaint()
    private var pointPaint = Paint()

    private var arcRect = RectF()
    private var textBounds = Rect()
    private var cornerPath = Path()
    private var linePath = Path()

    /**
     * palmBeans holds seven cards in row order, and pointBeans holds three polylines in the order
     * WL, AL, LL; loadReport clears and refills both.
     */
    var palmBeans = arrayListOf<AiPalmistryBean>()
    var pointBeans = arrayListOf<AiPalmistryPointBean>()

    var rotateEnabled: Boolean = true
    @Volatile
    private var stopRotate = false
    @Volatile
    private var rotateToken = 0

    private var contentWidth = 0f
    private var contentHeight = 0f

    /**数据宽高*/
    private var dataWidth=0f
    private var dataHeight=0f

    init {
        measuredHeight = CommonUtils.dipToPx(context, 200f).toFloat()
        measuredWidth = CommonUtils.dipToPx(context, 350f).toFloat()
        ringGap = CommonUtils.dipToPx(context, 10f).toFloat()
        itemWidth = CommonUtils.dipToPx(context, 40f)
        itemGap = CommonUtils.dipToPx(context, 15f)
        lineOffset = CommonUtils.dipToPx(context, 20f)

        // The two colours of the sweep gradient, spread around the full circle from its start
        // angle.
        gradientColors = intArrayOf(
            context.resources.getColor(R.color.handBtnColorTr),
            context.resources.getColor(R.color.handBtnColor)
        )

        arcPaint.color = context.resources.getColor(R.color.oms_mmc_white)
        arcPaint.isAntiAlias = true
        arcPaint.isDither = true
        arcPaint.style = Paint.Style.FILL
        arcPaint.strokeWidth = CommonUtils.dipToPx(context, 2f).toFloat()

        whitePaint.color = context.resources.getColor(R.color.oms_mmc_white)
        whitePaint.isAntiAlias = true
        whitePaint.isDither = true
        whitePaint.style = Paint.Style.FILL
        whitePaint.strokeWidth = CommonUtils.dipToPx(context, 1f).toFloat()

        // Canvas coordinates 0 to 100 px define the gradient, and MIRROR repeats it back and forth
        // every 100 px. The card colour therefore depends on the card's x position on the canvas,
        // not on its own bounds.
        val linearGradient = LinearGradient(
            0f,
            0f,
            100f,
            0f,
            intArrayOf(Color.parseColor("#8843F1"), Color.parseColor("#4C17CB")),
            null,
            Shader.TileMode.MIRROR
        )
        linePaint.color = context.resources.getColor(R.color.handBtnColor)
        linePaint.isAntiAlias = true
        // The alpha is set after the colour because setting a colour resets alpha; 160 of 255
        // leaves the leader lines partly transparent.
        linePaint.alpha = 160
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = CommonUtils.dipToPx(context, 1f).toFloat()

        pointPaint.color = Color.parseColor("#FF6183")
        pointPaint.isAntiAlias = true
        pointPaint.style = Paint.Style.FILL
        pointPaint.strokeWidth = CommonUtils.dipToPx(context, 1f).toFloat()

        cardPaint.color = context.resources.getColor(R.color.handBtnColor)
        cardPaint.isAntiAlias = true
        cardPaint.shader = linearGradient

        textPaint.color = context.resources.getColor(R.color.colorWhite)
        textPaint.textSize = CommonUtils.dipToPx(context, 10f).toFloat()
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER

        cornerPaint.color = context.resources.getColor(R.color.oms_mmc_white)
        cornerPaint.isAntiAlias = true
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeWidth = CommonUtils.dipToPx(context, 2f).toFloat()
    }

    /**
     * 加载查询结果
     */
    fun loadReport(
        w: Int,
        h: Int,
        mBean: ReportResultNewBean
    ) {
        // Without data the method returns before touching the beans, so the previous drawing
        // stays.
        val bean = mBean.data
        if (bean == null) return
        // A missing index, such as an empty line array at the anchor lookups below, is caught
        // here. palmBeans is replaced only after the whole card list is built, so such a failure
        // leaves the earlier cards intact.
        try {
            // The hand extents are taken from the first two x and y entries; each falls back to 0
            // when the check fails.
            val xW = if (bean.hand.x.size >= 2) {
                bean.hand.x[1] - bean.hand.x[0]
            } else {
                0
            }
            val yW = if (bean.hand.x.size >= 2) {
                bean.hand.y[1] - bean.hand.y[0]
            } else {
                0
            }
            var paW = 0f
            var paH = 0f
            var ratio = 0f
            // The scale fits the longer extent to its side. For example, xW=400, yW=800, w=h=300
            // gives paH=300, ratio=0.375 and paW=150. When either extent is 0, ratio stays 0 and
            // every scaled point collapses onto (startX, startY).
            if (xW != 0 && yW != 0) {
                if (xW >= yW) {
                    paW = w.toFloat()
                    ratio = paW / xW.toFloat()
                    paH = yW * ratio

                } else {
                    paH = h.toFloat()
                    ratio = paH / yW.toFloat()
                    paW = xW * ratio
                }
            }

            var startX = 0f
            var startY = 0f

            // The spare room is split evenly on one axis only: in the example above, paH ≥ paW
            // gives startX=(300−150)/2=75 and startY=0.
            if (paH >= paW) {//切X
                startX = ((w - paW) / 2)
            } else {
                startY = ((h - paH) / 2)
            }

            // Cards take rows in this order. isLeft or its negation picks the column: middle and
            // index fingers and the emotion and life lines go on the bean.isLeft side, and the
            // ring and little fingers and the wit line go on the other.
            val list = arrayListOf<AiPalmistryBean>()
            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handMiddleFingerName),
                    bean.isLeft,
                    averagePoint(bean.fingers.middle.x, bean.fingers.middle.y, startX, startY, ratio)
                )
            )
            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handRingFingerName),
                    bean.isLeft.not(),
                    averagePoint(bean.fingers.ring.x, bean.fingers.ring.y, startX, startY, ratio)
                )
            )

            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handFirstFingerName),
                    bean.isLeft,
                    averagePoint(bean.fingers.index.x, bean.fingers.index.y, startX, startY, ratio)
                )
            )
            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handSmallFingerName),
                    bean.isLeft.not(),
                    averagePoint(bean.fingers.little.x, bean.fingers.little.y, startX, startY, ratio)
                )
            )
            // The wit-line anchor is the last WL point, while the emotion and life anchors are the
            // first AL and LL points; an empty array throws here and is caught below.
            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handWitLine),
                    bean.isLeft.not()
                    ,
                    PointF(
                        bean.lines.WL.x[bean.lines.WL.x.size - 1] * ratio + startX,
                        bean.lines.WL.y[bean.lines.WL.y.size - 1] * ratio + startY
                    )
                )
            )
            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handEmotionLine),
                    bean.isLeft,
                    PointF(bean.lines.AL.x[0] * ratio + startX, bean.lines.AL.y[0] * ratio + startY)
                )
            )
            list.add(
                AiPalmistryBean(
                    context.getString(R.string.handLifeLine),
                    bean.isLeft,
                    PointF(bean.lines.LL.x[0] * ratio + startX, bean.lines.LL.y[0] * ratio + startY)
                )
            )

            // These are set before layoutBeans because each card's elbow point subtracts
            // dataWidth.
            dataWidth=w.toFloat()
            dataHeight=h.toFloat()

            palmBeans.clear()
            palmBeans.addAll(list)

            // Before the first measure, contentHeight is 0, so itemHeight is 0 and the width test
            // in layoutBeans fails; the cards are laid out when onMeasure calls layoutBeans again.
            layoutBeans()

            // Each line becomes one polyline of scaled points. When the x and y lengths differ, an
            // empty polyline is still added, so pointBeans keeps its three positions.
            val pointList = arrayListOf<AiPalmistryPointBean>()

            val wlXs = bean.lines.WL.x
            val wlYs = bean.lines.WL.y
            val wlArrays = arrayListOf<AiPalmistryPointChildBean>()
            if (wlXs.size == wlYs.size) {
                wlXs.forEachIndexed { index, value ->
                    val y = wlYs[index] * ratio + startY
                    val x = value * ratio + startX
                    wlArrays.add(AiPalmistryPointChildBean(PointF(x, y)))
                }
            }
            pointList.add(AiPalmistryPointBean(wlArrays))

            val alXs = bean.lines.AL.x
            val alYs = bean.lines.AL.y
            val alArrays = arrayListOf<AiPalmistryPointChildBean>()
            if (alXs.size == alYs.size) {
                alXs.forEachIndexed { index, value ->
                    val y = alYs[index] * ratio + startY
                    val x = value * ratio + startX
                    alArrays.add(AiPalmistryPointChildBean(PointF(x, y)))
                }
            }
            pointList.add(AiPalmistryPointBean(alArrays))

            val llXs = bean.lines.LL.x
            val llYs = bean.lines.LL.y
            val llArrays = arrayListOf<AiPalmistryPointChildBean>()
            if (llXs.size == llYs.size) {
                llXs.forEachIndexed { index, value ->
                    val x = value * ratio + startX
                    val y = llYs[index] * ratio + startY
                    llArrays.add(AiPalmistryPointChildBean(PointF(x, y)))
                }
            }
            pointList.add(AiPalmistryPointBean(llArrays))
            pointBeans.clear()
            pointBeans.addAll(pointList)

            //开始绘制
            context.doAsync {
                palmBeans.forEachIndexed { index, bean ->
                    Thread.sleep(300)
                    bean.isDraw = true
                    postInvalidate()
                }
                pointBeans.forEach { bean ->
                    bean.bean.forEach { childBean ->
                        Thread.sleep(30)
                        childBean.isDraw = true
                        postInvalidate()
                    }
                }

                pointBeans.forEach { bean ->
                    Thread.sleep(50)
                    bean.isDraw = true
                    postInvalidate()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取中间值
     */
    private fun averagePoint(
        listX: List<Int>,
        listY: List<Int>,
        sx: Float,
        sy: Float,
        ratio: Float
    ): PointF {
        //那取中间值
        return if (listX.size >= 2 && listY.size >= 2) {
            val x = ((listX[0] + ((listX[1] - listX[0]) / 2)) * ratio + sx)
            val y = ((listY[0] + ((listY[1] - listY[0]) / 2)) * ratio + sy)
            PointF(
                x,
                y
            )
        } else {
            PointF()
        }
    }


    /**
     * Example: EXACTLY 350×200 dp with no padding gives min=200, radius=90 dp, squareSize=200 dp
     * and offsetX=75 dp.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        }
        setMeasuredDimension(measuredWidth.toInt(), measuredHeight.toInt())
        contentWidth=measuredWidth-paddingStart-paddingEnd
        contentHeight=measuredHeight-paddingTop-paddingBottom

        val min = min(contentWidth, contentHeight)
        radius = min / 2f - ringGap

        squareSize = min(contentWidth, contentHeight)
        offsetX = ((contentWidth - squareSize) / 2)


        // The gradient is rebuilt for the new centre; onDraw rotates its start to match the arc.
        sweepGradient =
            SweepGradient(contentWidth / 2, contentHeight / 2, gradientColors, null)

        // The card rectangles depend on contentWidth, contentHeight, squareSize and offsetX, so
        // they are recomputed here.
        layoutBeans()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.apply {
            //画出四个圆弧点的线条
            cornerPath.reset()
            // Each of the four blocks draws an L-shaped bracket at one corner of the ring's
            // bounding square, with legs lineOffset long.
            cornerPath.moveTo(contentWidth / 2 - radius, contentHeight / 2 - radius + lineOffset)
            cornerPath.lineTo(contentWidth / 2 - radius, contentHeight / 2 - radius)
            cornerPath.lineTo(contentWidth / 2 - radius + lineOffset, contentHeight / 2 - radius)
            drawPath(cornerPath, cornerPaint)

            cornerPath.reset()
            cornerPath.moveTo(contentWidth / 2 + radius - lineOffset, contentHeight / 2 - radius)
            cornerPath.lineTo(contentWidth / 2 + radius, contentHeight / 2 - radius)
            cornerPath.lineTo(contentWidth / 2 + radius, contentHeight / 2 - radius + lineOffset)
            drawPath(cornerPath, cornerPaint)

            cornerPath.reset()
            cornerPath.moveTo(contentWidth / 2 - radius, contentHeight / 2 + radius - lineOffset)
            cornerPath.lineTo(contentWidth / 2 - radius, contentHeight / 2 + radius)
            cornerPath.lineTo(contentWidth / 2 - radius + lineOffset, contentHeight / 2 + radius)
            drawPath(cornerPath, cornerPaint)

            cornerPath.reset()
            cornerPath.moveTo(contentWidth / 2 + radius - lineOffset, contentHeight / 2 + radius)
            cornerPath.lineTo(contentWidth / 2 + radius, contentHeight / 2 + radius)
            cornerPath.lineTo(contentWidth / 2 + radius, contentHeight / 2 + radius - lineOffset)
            drawPath(cornerPath, cornerPaint)

        }


        // The matrix rotates the sweep gradient's 0° start to startAngle, so the colour ramp
        // begins where the arc begins and turns with it.
        canvas?.apply {
            //画线条
            mMatrix.setRotate(
                startAngle.toFloat(),
                contentWidth / 2,
                contentHeight / 2
            )
            sweepGradient?.setLocalMatrix(mMatrix)
            arcPaint.shader = sweepGradient
            arcPaint.style = Paint.Style.STROKE
            arcRect.set(
                (contentWidth / 2) - radius,
                (contentHeight / 2) - radius,
                (contentWidth / 2) + radius,
                (contentHeight / 2) + radius
            )
            drawArc(arcRect, startAngle.toFloat(), sweepAngle.toFloat(), false, arcPaint)

            //画点
            arcPaint.style = Paint.Style.FILL
            // The dot sits at the arc's end angle: startAngle 270 gives 625°, the same as 265°,
            // just before the top. It shares the shader, so it takes the gradient colour at that
            // angle.
            drawCircle(
                (arcRect.left + arcRect.width() / 2f + radius * cos(
                    Math.toRadians(
                        sweepAngle + startAngle
                    )
                )).toFloat(),
                (arcRect.top + arcRect.height() / 2f + radius * sin(
                    Math.toRadians(
                        sweepAngle + startAngle
                    )
                )).toFloat(),
                CommonUtils.dipToPx(context, 3f).toFloat(),
                arcPaint
            )
        }



        canvas?.apply {

            // With an empty palmBeans this float division gives Infinity without throwing, and the
            // loop below draws nothing.
            itemHeight = contentHeight / palmBeans.size
            // This is the same test as in layoutBeans: cards are drawn only when both side margins
            // together fit two card widths, which is also when their rectF was set.
            if (contentWidth - contentHeight >= itemWidth * 2) {
                if (palmBeans.isNotEmpty()){
                    // Only the first label is measured; its height is used to centre every label
                    // vertically.
                    textPaint.getTextBounds(
                        palmBeans[0].text,
                        0,
                        palmBeans[0].text.length,
                        textBounds
                    )
                }

                palmBeans.forEachIndexed { index, bean ->
                    if (bean.isDraw) {
                        //文字矩形背景
                        canvas?.drawRoundRect(bean.rectF,40f,40f,cardPaint)
                        // The baseline is centreY plus half the measured text height, minus 1 dp;
                        // Align.CENTER centres the text horizontally.
                        canvas?.drawText(
                            bean.text,
                            bean.rectF.centerX(),
                            bean.rectF.centerY() + textBounds.height() / 2 - CommonUtils.dipToPx(context, 1f),
                            textPaint
                        )
                        //线条
                        linePath.reset()
                        linePath.moveTo(bean.startPoint.x, bean.startPoint.y)
                        linePath.lineTo(bean.centerPoint.x, bean.centerPoint.y)
                        linePath.lineTo(
                            bean.endPoint.x+(contentWidth-dataWidth)/2,
                            bean.endPoint.y+(contentHeight-dataHeight)/2
                        )

                        linePaint.style = Paint.Style.STROKE
                        drawPath(
                            linePath,
                            linePaint
                        )
                        //画小圆圈
                        drawCircle(
                            (contentWidth - dataWidth) / 2f + bean.endPoint.x,
                            (contentHeight - dataHeight) / 2f + bean.endPoint.y,
                            CommonUtils.dipToPx(context,
                                4f
                            ).toFloat(),
                            linePaint
                        )
                        linePaint.style = Paint.Style.FILL
                        drawCircle(
                            (contentWidth - dataWidth) / 2f + bean.endPoint.x,
                            (contentHeight - dataHeight) / 2f + bean.endPoint.y,
                            CommonUtils.dipToPx(context,
                                2f
                            ).toFloat(),
                            linePaint
                        )
                    }
                }
            }
        }

        // Each revealed point is drawn as a 1 dp dot. Once the third phase sets a polyline's
        // isDraw, the path through all its points is stroked at 2 dp. The shared pointPaint has
        // its style and width reset for each use.
        canvas?.apply {
            pointBeans.forEachIndexed { index, bean ->
                bean.bean.forEach {
                    if (it.isDraw) {
                        //绘制点
                        pointPaint.style = Paint.Style.FILL
                        pointPaint.strokeWidth = CommonUtils.dipToPx(context, 1f).toFloat()
                        drawCircle(
                            it.point.x+(contentWidth-dataWidth)/2,
                            (contentHeight - dataHeight) / 2f + it.point.y,
                            CommonUtils.dipToPx(context, 1f).toFloat(),
                            pointPaint
                        )
                    }
                }
                //绘制线条
                if (bean.isDraw) {
                    linePath.reset()
                    bean.bean.forEachIndexed { index, childBean ->
                        if (index == 0) {
                            // The first point starts a new subpath; each later point extends it,
                            // with the same centring shift as the dots.
                            linePath.moveTo(childBean.point.x + (contentWidth- dataWidth) / 2, childBean.point.y+(contentHeight- dataHeight)/2)
                        } else {
                            linePath.lineTo(childBean.point.x + (contentWidth- dataWidth) / 2, childBean.point.y+(contentHeight- dataHeight)/2)
                        }
                    }
                    pointPaint.style = Paint.Style.STROKE
                    pointPaint.strokeWidth = CommonUtils.dipToPx(context, 2f).toFloat()
                    drawPath(
                        linePath,
                        pointPaint
                    )
                }
            }
        }

    }

    /**
     * Losing focus only raises stopRotate; gaining focus starts a new loop, which also ends any
     * loop still running through the token.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (rotateEnabled) {
            if (hasWindowFocus) startRotate() else stopRotate = true
        }
    }

    /**
     * Turning rotation off raises stopRotate, which ends the running loop at its next check.
     */
    fun setOpenRotate(openRotate: Boolean) {
        rotateEnabled = openRotate
        if (rotateEnabled) startRotate() else stopRotate = true
    }

    /**
     * A loop starts at attach only when the window already has focus; otherwise
     * onWindowFocusChanged starts it later.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (rotateEnabled && hasWindowFocus()) startRotate()
    }

    /**
     * Detaching stops the loop, so no background thread keeps posting redraws for a view that is
     * no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotate = true
    }

    /**
     * Each call increments rotateToken, so any older loop sees a stale token at its next tick and
     * exits.
     */
    fun startRotate() {
        stopRotate = false
        val token = ++rotateToken
        doAsync {
            // Each call starts its own loop, which exits once stopRotate is set or a newer loop
            // starts; both are checked once per tick. A step of 0.3° per tick of at least 5 ms
            // gives at most 60° per second.
            while (stopRotate.not() && token == rotateToken) {
                // Example: 359.9 + 0.3 = 360.2, which wraps to 0.2.
                startAngle = (startAngle + 0.3) % 360.0
                Thread.sleep(5)
                postInvalidate()
            }
        }
    }

    /**
     * Every card is itemGap tall and itemWidth wide, centred in a row of height contentHeight/7.
     * Left cards are centred at offsetX/2. Right cards are shifted by (contentWidth+squareSize)/2,
     * which centres them in the right margin. With 350×200 dp content, the left card spans
     * 17.5–57.5 dp and the right card spans 292.5–332.5 dp.
     */
    private fun layoutBeans() {
        itemHeight = contentHeight / palmBeans.size
        if (contentWidth - contentHeight >= itemWidth * 2) {
            if (palmBeans.isNotEmpty()) {
                textPaint.getTextBounds(
                    palmBeans[0].text,
                    0,
                    palmBeans[0].text.length,
                    textBounds
                )
            }
            palmBeans.forEachIndexed { index, bean ->
                if (bean.isLeft) {
                    bean.rectF = RectF(
                        (offsetX - itemWidth) / 2f,
                        (itemHeight - itemGap) / 2f + index * itemHeight,
                        (offsetX + itemWidth) / 2f,
                        index * itemHeight + (itemHeight + itemGap) / 2f
                    )
                    // The line starts at the card's inner edge: the right edge for left cards and
                    // the left edge for right cards.
                    bean.startPoint.set(bean.rectF.centerX() + itemWidth / 2, bean.rectF.centerY())
                } else {
                    bean.rectF = RectF(
                        (offsetX - itemWidth) / 2f + (contentWidth + squareSize) / 2f,
                        (itemHeight - itemGap) / 2f + index * itemHeight,
                        (offsetX + itemWidth) / 2f + (contentWidth + squareSize) / 2f,
                        index * itemHeight + (itemHeight + itemGap) / 2f
                    )
                    bean.startPoint.set(bean.rectF.centerX() - itemWidth / 2, bean.rectF.centerY())
                }
                // The elbow keeps the card's y and takes the anchor's x shifted by the horizontal
                // centring offset, so each leader line is horizontal before it bends toward the
                // anchor.
                bean.centerPoint = PointF(
                    bean.endPoint.x+(contentWidth- dataWidth) / 2,
                    bean.startPoint.y
                )
            }
        }
    }
}

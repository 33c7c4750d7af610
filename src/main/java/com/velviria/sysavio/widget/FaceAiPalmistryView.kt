/*
 * Draws a gradient arc that spins around the view's centre with a dot at its end and, once face
 * data is given, animates a face analysis on top of it. setFaceData starts a background task that
 * sleeps between steps and adds contour lines, then dots, then feature lines into a shared Path
 * and point list, calling progressCallback as each stage starts. onDraw reads the same objects
 * under the same locks. A separate loop started by window focus advances startAngle and redraws
 * until focus is lost or the view is detached; onMeasure sets the sizes, radius and gradient that
 * onDraw relies on.
 */
package com.velviria.sysavio.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.example.sysavio_lib.R
import com.velviria.sysavio.bean.FaceLinePointBean
import com.velviria.sysavio.bean.FacePathBean

import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync

/**
 * 人脸分析动画: 旋转圆弧及人脸点线绘制
 */
class FaceAiPalmistryView(context: Context, attr: AttributeSet) : View(context, attr) {

    /**
     * Centred on the content area and rebuilt in every onMeasure; while it is null the arc is
     * drawn with no shader.
     */
    private var sweepGradient: SweepGradient? = null

    /** 人脸坐标数据*/
    private var facePath: FacePathBean? = null
    /** 控件去内边距宽度 = measuredWidth - paddingStart - paddingEnd */
    private var viewWidth = 0f
    /** 控件去内边距高度 = measuredHeight - paddingTop - paddingBottom */
    private var viewHeight = 0f
    /** 圆弧半径*/
    private var arcRadius = 0f
    /** 实际绘制人脸的宽高*/
    private var faceWidth = 0
    /**
     * Both sides are set to 170dp in setFaceData and are used to centre the face square in the
     * canvas.
     */
    private var faceHeight = 0
    /** 缩放倍数*/
    private var scale = 0f

    /**
     * Recomputed on every onDraw and read by the background task when it converts points, so
     * points converted before the first draw use an offset of 0.
     */
    private var offsetX = 0
    private var offsetY = 0

    /**
     * Starts at the default height of 200dp; onMeasure overwrites it only for an EXACTLY spec, so
     * a later non-exact pass keeps the last exact size.
     */
    private var measuredHeight: Float = context.dip(200f).toFloat()
    /** 控件的默认宽度*/
    private var measuredWidth: Float = context.dip(350f).toFloat()
    /** 圆弧与控件边缘的距离*/
    private var ringGap: Float = context.dip(10f).toFloat()
    /** 圈圈的弧度*/
    private var sweepAngle = 355.0
    /** 圆弧的起点 */
    var startAngle = 270.0

    /**
     * Volatile so the spin loop on the background thread sees the flag that the main thread sets.
     */
    @Volatile
    private var stopped = false
    /**
     * Dots in canvas pixels, filled by addDots on the background thread and drawn by onDraw; every
     * access locks on the list itself.
     */
    private val points: MutableList<PointF> = mutableListOf()
    /**
     * From transparent to white, so the arc fades in along its sweep.
     */
    private var gradientColors: IntArray = intArrayOf(resources.getColor(R.color.oms_mmc_transparent_background), resources.getColor(R.color.oms_mmc_white))
    /**
     * When false, focus changes never start the spin loop.
     */
    private var drawOnFocus: Boolean = true


    /**
     * Reused on each draw to rotate the gradient so its seam follows startAngle.
     */
    private val mMatrix by lazy { Matrix() }
    private var arcPaint: Paint = Paint()
    private var arcBounds: RectF = RectF()
    private var dotPaint: Paint = Paint()
    private var linePaint: Paint = Paint()
    /**
     * Holds the feature lines and also serves as the lock for contourPath.
     */
    private var linePath = Path()

    //三庭线
    private var contourPath = Path()

    /**
     * arcPaint's style is switched in onDraw between STROKE for the arc and FILL for the end dot.
     */
    init {
        arcPaint.color = resources.getColor(R.color.oms_mmc_white)
        arcPaint.isAntiAlias = true
        arcPaint.isDither = true
        arcPaint.style = Paint.Style.FILL
        arcPaint.strokeWidth = context.dip(2f).toFloat()

        dotPaint.color = Color.RED
        dotPaint.strokeWidth = 5f
        dotPaint.style = Paint.Style.FILL_AND_STROKE

        linePaint.strokeWidth = 2f
        linePaint.color = Color.RED
        linePaint.style = Paint.Style.STROKE

    }

    /** 开始绘制路径*/
    fun drawLinePath(item: List<FaceLinePointBean>, isContourPath: Boolean = false, endTime:Long = 300) {
        // Blocks the calling thread, so drawLinePath must run off the main thread, as it does
        // inside setFaceData.
        Thread.sleep(endTime)
        synchronized(linePath) {
            // The first point starts a new subpath with moveTo so separate lines are not joined;
            // an empty list adds nothing. With scale 0.5 and offsetX 40, x = 100 maps to 90.
            for ((index, points) in item.withIndex()) {
                val x: Float = points.x * scale + offsetX
                val y = points.y * scale + offsetY
                if (index == 0) {
                    if (isContourPath) contourPath.moveTo(x, y) else linePath.moveTo(x, y)
                } else {
                    if (isContourPath) contourPath.lineTo(x, y) else linePath.lineTo(x, y)
                }
            }
        }
        // postInvalidate is used because this runs on a background thread.
        postInvalidate()
    }

    /**
     *  设置人脸数据并开始绘制
     */
    fun setFaceData(width: Int, data: FacePathBean) {
        // The face is mapped into a 170dp square; at density 2 that is 340 px, so a source width
        // of 340 gives scale 1.0. The width must not be zero.
        faceWidth = context.dip(170f)
        faceHeight = context.dip(170f)
        facePath = data
        scale = faceWidth.toFloat() / width.toFloat()
        // The stages run in order on one background thread, and each step blocks for its delay. A
        // second call adds to the same paths without clearing them.
        context.doAsync { facePath?.let { face ->
            //控制三庭五眼
            progressCallback(0, 0, "上庭分析")
            ArrayList<FaceLinePointBean>().run {
                // Each of the three contour lines runs horizontally from whiteBox x[0] to x[1] at
                // one of y[0], y[1] or y[2].
                add(FaceLinePointBean(face.data.whiteBox.x.get(0).toInt(), face.data.whiteBox.y[0].toInt()))
                add(FaceLinePointBean(face.data.whiteBox.x.get(1).toInt(), face.data.whiteBox.y[0].toInt()))
                drawLinePath(this, isContourPath = true, endTime = 600)
            }

            // progressCallback is called on the background thread, so a listener must move to the
            // main thread before it touches UI.
            progressCallback(0, 33, "中庭分析")
            ArrayList<FaceLinePointBean>().run {
                add(FaceLinePointBean(face.data.whiteBox.x.get(0).toInt(), face.data.whiteBox.y[1].toInt()))
                add(FaceLinePointBean(face.data.whiteBox.x.get(1).toInt(), face.data.whiteBox.y[1].toInt()))
                drawLinePath(this, isContourPath = true, endTime = 600)
            }

            progressCallback(0, 66, "下庭分析")
            ArrayList<FaceLinePointBean>().run {
                add(FaceLinePointBean(face.data.whiteBox.x.get(0).toInt(), face.data.whiteBox.y[2].toInt()))
                add(FaceLinePointBean(face.data.whiteBox.x.get(1).toInt(), face.data.whiteBox.y[2].toInt()))
                drawLinePath(this, isContourPath = true, endTime = 600)
            }
            progressCallback(0, 100, "三庭分析完成")
            //--------------------------------------------------------------------------------------

            //渲染点:
            Thread.sleep(600)
            // The contour lines are cleared before the dots appear; the linePath lock is used
            // because onDraw draws contourPath under that lock.
            synchronized(linePath) { contourPath.reset() }
            progressCallback(1, 0, "眉毛分析")
            // Indices 68 through the last are added first. If there are 69 dots or fewer, start
            // exceeds end and this call adds nothing.
            addDots(68, face.data.dots.x.size - 1, 100, face)
            addDots(17, 26, 100, face)

            progressCallback(1, 20, "眼睛分析")
            addDots(36, 47, 100, face)

            progressCallback(1, 40, "鼻子分析")
            addDots(27, 35, 100, face)

            progressCallback(1, 60, "嘴巴分析")
            addDots(48, 67, 100, face)

            progressCallback(1, 60, "下巴分析")
            addDots(0, 16, 100, face)

            progressCallback(1, 60, "五官分析完成")

            //---------------------------------------------------------------------------

            //初步渲染后, 去掉点位
            synchronized(points) { points.clear() }

            //开始渲染线:
            //各部位渲染
            progressCallback(2, 0, "脸部定位完成")
            // Each list is drawn after the default 300 ms delay; all of them build up in linePath
            // and are never cleared.
            drawLinePath(face.data.lines.allEyebrowTwo)
            drawLinePath(face.data.lines.leftEyebrowOne)
            drawLinePath(face.data.lines.leftEyebrowTwo)
            drawLinePath(face.data.lines.rightEyebrowOne)
            drawLinePath(face.data.lines.rightEyebrowTwo)
            drawLinePath(face.data.lines.rightEye)
            drawLinePath(face.data.lines.leftEye)

            progressCallback(2, 50, "各部位数据矫正")
            drawLinePath(face.data.lines.lips)
            drawLinePath(face.data.lines.nose)
            drawLinePath(face.data.lines.noseCross)
            drawLinePath(face.data.lines.rightEyebrowNoseMouthOne)
            drawLinePath(face.data.lines.leftEyebrowMouthOne)
            drawLinePath(face.data.lines.rightEyebrowMouthOne)
            drawLinePath(face.data.lines.leftEyebrowNoseMouthOne)
            progressCallback(2, 100, "完成所有操作")
        } }
    }

    /**
     *  回调进度
     *  type == 0 三庭分析
     *  type == 1 五官分析
     *  type == 2 绘制定位到脸部
     */
    var progressCallback: (type: Int, percent: Int, content: String) -> Unit = { type: Int, percent: Int, content: String -> }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            // Rotating the gradient by startAngle keeps its transparent end at the arc's start
            // while the arc spins.
            mMatrix.setRotate(startAngle.toFloat(), viewWidth / 2f, viewHeight / 2f)
            sweepGradient?.setLocalMatrix(mMatrix)
            arcPaint.shader = sweepGradient
            arcPaint.style = Paint.Style.STROKE
            arcBounds.set(viewWidth / 2f - arcRadius, viewHeight / 2f - arcRadius, viewWidth / 2f + arcRadius, viewHeight / 2f + arcRadius)
            // A 355° sweep leaves a 5° gap before the start.
            canvas.drawArc(arcBounds, startAngle.toFloat(), sweepAngle.toFloat(), false, arcPaint)
            arcPaint.style = Paint.Style.FILL
            // This is the arc's end point at startAngle + sweepAngle; with startAngle 270 that is
            // 625°, which is the same as 265°, just before the start.
            val left = arcBounds.left + arcBounds.width() / 2f + arcRadius * Math.cos(Math.toRadians(startAngle + sweepAngle))
            val top = arcBounds.top + arcBounds.height() / 2f + arcRadius * Math.sin(Math.toRadians(startAngle + sweepAngle))
            canvas.drawCircle(left.toFloat(), top.toFloat(), context.dip(3f).toFloat(), arcPaint);

        }


        // The offsets are centred on the whole canvas, not the padded content area.
        offsetX = (canvas?.width?:0) / 2 - faceWidth / 2
        offsetY = (canvas?.height?:0) / 2 - faceHeight / 2

        if (facePath != null) {
            // points is filled by the background thread, so the loop holds its lock. The catch
            // stops an error from ending the rest of the draw.
            try {
                synchronized(points) {
                    points.forEach {
                        canvas?.drawCircle(it.x, it.y, 2f, dotPaint)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Both paths are read under the same lock the background task uses when it writes to
            // them; an empty contourPath is skipped.
            synchronized(linePath) {
                if (!contourPath.isEmpty) canvas?.drawPath(contourPath, linePaint)
                canvas?.drawPath(linePath, linePaint)
            }
        }
    }


    /**
     *  添加点
     *  start  : 开始的索引
     *  end : 结束的索引
     *  interval : 毫秒, 添加点的间隔 (大于0才有动画效果)
     *
     */
    fun addDots(start: Int, end: Int, interval: Long, data: FacePathBean) {
        // The range is inclusive, and start > end adds nothing. Each index must exist in both the
        // x and y lists.
        if (start <= end) {
            for (index in start..end) {
                Thread.sleep(interval)
                // The coordinates are truncated to Int before scaling, so 12.7 with scale 2
                // becomes 24.
                val x: Float = data.data.dots.x[index].toInt() * scale + offsetX
                val y = data.data.dots.y[index].toInt() * scale + offsetY
                // The add is locked because onDraw iterates the list under the same lock; without
                // it, a concurrent modification could break the draw.
                synchronized(points) { points.add(PointF(x, y)) }
            }
        }
    }

    /**
     * Each gain of focus starts a new loop. A step adds 0.3° about every 5 ms, so a full turn
     * takes about 1200 steps, which is at least 6 s.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!drawOnFocus) return
        if (hasWindowFocus) {
            stopped = false
            doAsync {
                while (!stopped) {
                    startAngle = (startAngle + 0.3) % 360.0
                    Thread.sleep(5)
                    postInvalidate()
                }
            }
        } else {
            stopped = true
        }
    }

    /**
     * Stops the spin loop once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        stopped = true
        super.onDetachedFromWindow()
    }

    /**
     * Only EXACTLY specs override the stored sizes, so an AT_MOST limit is ignored and the
     * defaults of 350x200 dp are used.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) measuredWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) measuredHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        setMeasuredDimension(measuredWidth.toInt(), measuredHeight.toInt())

        viewWidth = measuredWidth - paddingStart - paddingEnd
        viewHeight = measuredHeight - paddingTop - paddingBottom
        // The radius is half the smaller content side minus ringGap; for 350x200 px with a 10 px
        // gap, the radius is 90.
        arcRadius = Math.min(viewWidth, viewHeight) / 2f - ringGap
        sweepGradient = SweepGradient(viewWidth / 2f, viewHeight / 2f, gradientColors, null)
    }
}

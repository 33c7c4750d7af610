/*
 * Draws concentric stroked rings around the view's centre that grow outward and fade toward the
 * edge, as a ripple. onMeasure takes the width and derives minRadius, circleSpacing and the
 * starting offset. Each onDraw advances the shared offset by one, draws a fixed ring at minRadius,
 * then draws waveCircleNum rings spaced circleSpacing apart from that offset. Each ring's radius
 * wraps past width/2 and is lifted back above minRadius. Redraws depend on something calling
 * invalidate, since onDraw only advances the state once per frame drawn.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.live.enter.WaveRepeatListener;

import omg.xingzuo.liba_live.R;

import app.util2.CommonUtils;

public class WaveView extends RelativeLayout{

    public int width;
    public int waveColor;
    public float waveWidth;
    public int waveCircleNum; // 波纹层数
    public int minRadius; // 最小半径,等于view宽度/层数
    public int circleSpacing; // 圆间的间距
    public Paint paint;
    public int offset; // 要绘制半径的偏移值,每次绘制递增并对(view宽度/2)取余
    public boolean started = true; // 首轮扩散中,只绘制不超过偏移值的圆
    public ValueAnimator animator;
    /**
     * When true, onDraw draws only the layout's own content and skips the rings, so offset stops
     * advancing.
     */
    public boolean paused = false;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A layout skips onDraw unless told otherwise, and the rings are drawn there.
        setWillNotDraw(false);
        new Path();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        waveColor = typedArray.getColor(R.styleable.WaveView_waveColor, Color.BLACK); // 默认黑色
        waveCircleNum = typedArray.getInteger(R.styleable.WaveView_waveCircleNum, 3); // 默认3层
        waveWidth = typedArray.getDimension(R.styleable.WaveView_waveWidth, CommonUtils.dipToPx(context, 2.0F));
        typedArray.getInteger(R.styleable.WaveView_waveSpeed, 100);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(waveColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(waveWidth);

        // A linear 0-to-1 int animator of 100 ms that repeats without end, with WaveRepeatListener
        // attached; it is configured here but not started in this class.
        animator = ValueAnimator.ofInt(0,1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(100L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new WaveRepeatListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Isolates the layout's own drawing so its canvas state cannot shift the translated ring
        // drawing below.
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();

        if(paused){
            return;
        }

        canvas.save();
        // Moves the origin to (width/2, width/2), so every circle is drawn at (0,0); the height is
        // not consulted.
        canvas.translate(width / 2f, width / 2f);

        // Increments first, then wraps: with width 300, offset 149 becomes 150 % 150 = 0, which
        // ends the first pass and is then lifted to 0 + minRadius = 100.
        offset = ++offset % (width / 2); // 偏移值最大为宽度/2,到达最大值后重置
        if(offset<minRadius){
            started = false;
        }
        offset = offset < minRadius ? offset + minRadius : offset;

        // 先绘制最基础的一圈
        paint.setColor(waveColor);
        paint.setStyle(Paint.Style.STROKE);
        // The setColor call before this line also restores full alpha, which the previous frame's
        // rings left at the last ring's value.
        canvas.drawCircle(0,0,minRadius,paint);

        // 绘制动态圆波纹
        for (int i = 0; i < waveCircleNum; i++) {
            int staticR = i * circleSpacing;
            // 半径围绕着最大半径循环
            int radius = (staticR + offset) % (width / 2);
            // During the first pass, rings whose radius lies beyond the current offset are
            // skipped: with offset 101 and spacing 16 only the i=0 ring at 101 shows, while a ring
            // that wrapped past width/2 comes back small and is drawn.
            if(started && radius > offset){
                continue;
            }
            // 半径小于最小半径,则在最小半径基础上面累加
            radius = radius < minRadius ? radius + minRadius : radius;
            // 透明度围绕半径最大值进行渐变
            int alpha = (int) (((width / 2f - radius) * 1.0d / (width / 2f - minRadius)) * 255);
            paint.setAlpha(alpha);
            canvas.drawCircle(0,0,radius,paint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        this.width = width;
        // With width 300 and 3 layers: minRadius = 100, circleSpacing = (150 - 100) / 3 = 16, and
        // offset restarts at 100 on every measure pass.
        minRadius = width / waveCircleNum;
        circleSpacing = (width / 2 - minRadius) / waveCircleNum;
        offset = minRadius;
    }

}

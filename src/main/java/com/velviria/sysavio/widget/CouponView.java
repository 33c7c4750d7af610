/*
 * Draws a coupon shape by cutting a curved notch out of the view's top edge. Each frame it builds
 * a rectangle bitmap and an oval bitmap and draws the rectangle. It then draws the oval with the
 * shared paint switched to DST_OUT, so the oval's opaque pixels erase what lies beneath, and
 * resets the paint afterwards.
 */
package com.velviria.sysavio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import app.util2.CommonUtils;

/**
 * 优惠券view
 */
public final class CouponView extends View {
    // 用椭圆从矩形图层中挖出缺口
    public final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public final Paint paint = new Paint();

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A software layer gives the view its own bitmap, so DST_OUT erases only this view's
        // pixels, including its background, rather than whatever is drawn behind the view.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Two full-size bitmaps are allocated on every draw; a zero width or height, as before
        // layout, makes createBitmap throw.
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        Paint maskPaint = new Paint(1);
        maskPaint.setColor(0);
        // The rectangle spans from one third to nineteen twentieths of each side; for a 300x150
        // view that is (100,50) to (285,142.5), drawn in colour 0, whose alpha is zero.
        maskCanvas.drawRect((float) width / 3.0F, (float) height / 3.0F, (float) width * 19.0F / 20.0F, (float) height * 19.0F / 20.0F, maskPaint);
        Bitmap ovalBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas ovalCanvas = new Canvas(ovalBitmap);
        Paint ovalPaint = new Paint(1);
        // 不透明红色
        ovalPaint.setColor(-65536);
        // Shifting up by a sixth of the height centres the oval on the top edge, so only its lower
        // half shows. With height 150 and 40dp as 80px, the oval box is (-80,0,380,50), moved to y
        // -25..25: a shallow arc reaching 80px past each side.
        ovalCanvas.translate(0.0F, -((float) this.getHeight() / 3.0F) / 2);
        ovalCanvas.drawOval(new RectF(-CommonUtils.dipToPx(this.getContext(), 40.0f), 0.0F, (float) this.getWidth()
                + CommonUtils.dipToPx(this.getContext(), 40.0f), (float) this.getHeight() / 3.0F), ovalPaint);
        if (maskBitmap != null) {
            if (canvas != null) {
                canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, this.paint);
            }

            this.paint.setXfermode(this.clearMode);
            if (ovalBitmap != null) {
                if (canvas != null) {
                    canvas.drawBitmap(ovalBitmap, 0.0F, 0.0F, this.paint);
                }
            }

            // Clearing the mode keeps the next frame's first draw a normal overlay, since the
            // paint field is reused across frames.
            this.paint.setXfermode((Xfermode) null);
        }

    }
}

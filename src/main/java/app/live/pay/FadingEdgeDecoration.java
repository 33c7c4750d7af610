/*
 * Fades the top edge of a RecyclerView by drawing its items into an offscreen layer, then masking
 * the top strip with a gradient. onDraw opens the layer before the items are drawn, and onDrawOver
 * applies the mask and restores the layer. The two calls must therefore pair on the same canvas
 * within one frame, with savedLayerId carrying the save count between them.
 */
package app.live.pay;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 列表顶部渐变透明
 *
 */
public final class FadingEdgeDecoration extends RecyclerView.ItemDecoration {
    public int savedLayerId;
    public final float fadeLength;
    public final int fadeColor;
    public final Paint paint;
    public final PorterDuffXfermode xfermode;
    public final LinearGradient gradient;

    public FadingEdgeDecoration(float f, int i, int i2) {
        // Bit 2 of the third argument replaces the given color with opaque black.
        if ((i2 & 2) != 0) {
            // 默认黑色
            i = 0xFF000000;
        }
        this.fadeLength = f;
        this.fadeColor = i;
        this.paint = new Paint();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // The gradient runs from fully transparent at y 0 to fadeColor at fadeLength, and clamps
        // below that. With DST_IN only its alpha matters, so item pixels at the very top are
        // multiplied by 0 and reach the color's full alpha at fadeLength.
        this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, this.fadeLength, new int[]{0, this.fadeColor}, null, Shader.TileMode.CLAMP);
        this.paint.setXfermode(this.xfermode);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(canvas, "c");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.onDraw(canvas, recyclerView, state);
        this.savedLayerId = canvas.saveLayer(0.0f, 0.0f, (float) recyclerView.getWidth(), (float) recyclerView.getHeight(), null);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        this.paint.setXfermode(this.xfermode);
        this.paint.setShader(this.gradient);
        canvas.drawRect(0.0f, 0.0f, (float) recyclerView.getRight(), this.fadeLength, this.paint);
        this.paint.setXfermode(null);
        canvas.restoreToCount(this.savedLayerId);
    }
}

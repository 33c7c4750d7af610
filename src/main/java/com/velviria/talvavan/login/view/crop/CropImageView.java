package com.velviria.talvavan.login.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an image with a crop frame of a fixed aspect ratio centred on it; the frame covers the
 * initial frame scale of the largest frame that fits the image. The image can be turned in steps
 * of 90 degrees; getCroppedBitmap cuts the framed part out of the (turned) image.
 */
public class CropImageView extends ImageView {

    /** The frame's aspect ratio (width : height). */
    public enum CropMode {
        RATIO_1_1(1, 1), RATIO_9_16(9, 16);

        final int width;
        final int height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private int ratioWidth = 1;
    private int ratioHeight = 1;
    private float initialFrameScale = 1F;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3F);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        setAspectRatio(mode.width, mode.height);
    }

    /** A frame of the ratio width : height (the last of this and setCropMode counts). */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        invalidate();
    }

    /** The frame's size as a part (0.01 to 1) of the largest frame of the mode's ratio that fits. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = Math.max(0.01F, Math.min(1F, scale));
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The framed part of the image at the image's own resolution, or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        RectF frame = frameIn(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(frame.width()));
        int height = Math.max(1, Math.round(frame.height()));
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.min(width, bitmap.getWidth() - Math.round(frame.left)),
                Math.min(height, bitmap.getHeight() - Math.round(frame.top)));
    }

    /** The frame centred in an area of the given size. */
    private RectF frameIn(float areaWidth, float areaHeight) {
        float ratio = (float) ratioWidth / ratioHeight;
        float width = areaWidth;
        float height = width / ratio;
        if (height > areaHeight) {
            height = areaHeight;
            width = height * ratio;
        }
        width *= initialFrameScale;
        height *= initialFrameScale;
        float left = (areaWidth - width) / 2F;
        float top = (areaHeight - height) / 2F;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = frameIn(bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}

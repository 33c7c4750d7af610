/*
 * Draws a three-step horizontal progress track: a line through dots at the left edge, the centre
 * and the right edge, plus a label under each dot. onDraw paints in a fixed order so later shapes
 * cover earlier ones: the line first, then plain dots via drawDot, then a ring and accent centre
 * for each reached step, then text via drawLabels. progress decides how much of the line and how
 * many dots are accented, and status picks the right-hand label. Both setters store the value and
 * call invalidate, so the view redraws with it.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import common.util.log.LogUtil;

import omg.xingzuo.liba_live.R;

import app.util2.CommonUtils;

/** 申请历史列表进度控件*/
public final class ApplyHistoryProgressView extends View {

	public int progress;
	/**
	 * 1, 2 and 3 choose the success, refuse and cancel labels; any other value shows the result
	 * label.
	 */
	public int status;

	/**
	 * Shared by every dot and ring, so its color is set again before each circle because the
	 * previous draw left it changed.
	 */
	public final Paint circlePaint = new Paint();

	public final Paint linePaint = new Paint();
	public final Paint textPaint = new Paint();

	public final String dotColor = "#464864";
	public final String lineColor = "#2A2B37";
	public final String accentColor = "#FF6183";
	public final String trackColor = "#5B3C4F";

	/**
	 * Both are 5dp converted in the constructor. dotSize is the plain dot radius and drives all
	 * geometry: the track runs at y = 2*dotSize and its ends sit 2*dotSize inside the padding.
	 * lineWidth is the line's stroke width.
	 */
	public int dotSize;
	public int lineWidth;

	@Override
	public void onDraw(Canvas canvas) {
		// Example with dotSize 10px, width 300 and no padding: the line spans x 20 to 280 at y 20.
		// Progress 1 paints 20 to 150 in accent and 150 to 280 gray, and progress 2 paints the
		// whole line in accent.
		switch (progress) {
			case 0:
				linePaint.setColor(Color.parseColor(lineColor));
				if (canvas != null) {
					canvas.drawLine(getPaddingStart() + 2*dotSize, 2*dotSize, getWidth() - 2*dotSize - getPaddingEnd(), 2*dotSize, linePaint);
				}

				break;
			case 1:
				linePaint.setColor(Color.parseColor(accentColor));
				if (canvas != null) {
					canvas.drawLine(getPaddingStart() + 2*dotSize, 2*dotSize, getWidth()/2f, 2*dotSize, linePaint);
				}

				linePaint.setColor(Color.parseColor(lineColor));
				if (canvas != null) {
					canvas.drawLine(getWidth()/2f, 2*dotSize, getWidth() - 2*dotSize - getPaddingEnd(), 2*dotSize, linePaint);
				}

				break;
			case 2:
				linePaint.setColor(Color.parseColor(accentColor));
			if (canvas != null) {
				canvas.drawLine(getPaddingStart() + 2*dotSize, 2*dotSize, getWidth() - 2*dotSize - getPaddingEnd(), 2*dotSize, linePaint);
			}

				break;

			default:
				linePaint.setColor(Color.parseColor(lineColor));
			if (canvas != null) {
				canvas.drawLine(getPaddingStart() + 2*dotSize, 2*dotSize, getWidth() - 2*dotSize - getPaddingEnd(), 2*dotSize, linePaint);

			}
			break;
		}

		drawDot(canvas,0);
		drawDot(canvas,1);
		drawDot(canvas,2);

		// Accents every dot with index up to progress, so progress 1 rings dots 0 and 1. Above 2
		// the loop keeps going, but the switch has no further case, so all three stay accented;
		// below 0 the loop never runs.
		for (int i = 0; i <= progress; i++) {
			switch (i) {
				case 1:
					circlePaint.setColor(Color.parseColor(trackColor));

					if (canvas != null) {
						// The track-colored ring has radius 2*dotSize, twice a plain dot, and the
						// accent circle drawn over it brings the centre back to dot size.
						canvas.drawCircle(getWidth()/2f,2*dotSize,2*1f*dotSize,circlePaint);
					}

					circlePaint.setColor(Color.parseColor(accentColor));
					if (canvas != null) {
						canvas.drawCircle(getWidth()/2f,2*dotSize,1f*dotSize,circlePaint);
					}

					break;
				case 2:
					circlePaint.setColor(Color.parseColor(trackColor));

					if (canvas != null) {
						canvas.drawCircle(getWidth() - 2*dotSize - getPaddingEnd(),2*dotSize,2*1f*dotSize,circlePaint);
					}

					circlePaint.setColor(Color.parseColor(accentColor));
					if (canvas != null) {
						canvas.drawCircle(getWidth() - 2*dotSize - getPaddingEnd(),2*dotSize,1f*dotSize,circlePaint);
					}

					break;
				case 0:
					circlePaint.setColor(Color.parseColor(trackColor));

					if (canvas != null) {
						canvas.drawCircle(getPaddingStart()  + 2*dotSize,2*dotSize,2*1f*dotSize,circlePaint);
					}

					circlePaint.setColor(Color.parseColor(accentColor));
					if (canvas != null) {
						canvas.drawCircle(getPaddingStart()  + 2*dotSize, 2*dotSize,1f*dotSize,circlePaint);
					}

					break;
			}
		}

		drawLabels(canvas);
		drawLabels(canvas);
	}

	/**
	 * Paints one plain dot at index 0 (left), 1 (centre) or 2 (right); a null canvas, a null index
	 * or any other index draws nothing.
	 */
	public final void drawDot(Canvas canvas, Integer position) {
		if (canvas != null && position != null) {
			switch (position){
				default:
					return;
				case 1:
					circlePaint.setColor(Color.parseColor(dotColor));
					canvas.drawCircle(getWidth()/2f,2*dotSize,1f*dotSize,circlePaint);

					break;
				case 2:
					circlePaint.setColor(Color.parseColor(dotColor));
					canvas.drawCircle( getWidth() - 2*dotSize - getPaddingEnd(),2*dotSize,1f*dotSize,circlePaint);

					break;
				case 0:
					circlePaint.setColor(Color.parseColor(dotColor));
					canvas.drawCircle( getPaddingStart() + 2*dotSize,2*dotSize,1f*dotSize,circlePaint);

					break;
			}
		}
	}

	public final void drawLabels(Canvas canvas) {
		LogUtil.error("日志","状态为：" + status);
		if (canvas != null) {
			// All labels share the baseline 4*dotSize plus 14dp, just below the ring's lower edge
			// at 4*dotSize; with dotSize 10px at 2x density that is y 68. This first label is
			// left-aligned at the start padding, and the next is centred on width/2 by subtracting
			// half its measured width.
			canvas.drawText(getResources().getString(R.string.xz_live_manager_progress_apply),getPaddingStart(),4*dotSize+ CommonUtils.dipToPx(getContext(),14f),textPaint);
		}
		if (canvas != null) {
			canvas.drawText(getResources().getString(R.string.xz_live_manager_progress_check),getWidth()/2f-textPaint.measureText(getResources().getString(R.string.xz_live_manager_progress_check))/2,4*dotSize+ CommonUtils.dipToPx(getContext(),14f),textPaint);
		}

		// The right label is right-aligned by subtracting its measured width from the width minus
		// end padding.
		switch (status) {
			case 1:
				if (canvas != null) {
					canvas.drawText(getResources().getString(R.string.xz_live_manager_progress_success),getWidth()-getPaddingEnd()-textPaint.measureText(getResources().getString(R.string.xz_live_manager_progress_success)),4*dotSize+ CommonUtils.dipToPx(getContext(),14f),textPaint);
				}

				break;
			case 2:
				if (canvas != null) {
					canvas.drawText(getResources().getString(R.string.xz_live_manager_progress_refuse),getWidth()-getPaddingEnd()-textPaint.measureText(getResources().getString(R.string.xz_live_manager_progress_refuse)),4*dotSize+ CommonUtils.dipToPx(getContext(),14f),textPaint);
				}

				break;
			case 3:
				if (canvas != null) {
					canvas.drawText(getResources().getString(R.string.xz_live_manager_progress_cancel),getWidth()-getPaddingEnd()-textPaint.measureText(getResources().getString(R.string.xz_live_manager_progress_cancel)),4*dotSize+ CommonUtils.dipToPx(getContext(),14f),textPaint);
				}

				break;
			default:
				if (canvas != null) {
					canvas.drawText(getResources().getString(R.string.xz_live_manager_progress_result),getWidth()-getPaddingEnd()-textPaint.measureText(getResources().getString(R.string.xz_live_manager_progress_result)),4*dotSize+ CommonUtils.dipToPx(getContext(),14f),textPaint);
				}

				break;
		}
	}

	/**
	 * Stores the value without a range check; see onDraw for what values outside 0 to 2 draw.
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public final void setStatus(int status) {
		this.status = status;
		invalidate();
	}

	/**
	 * Two-argument constructor, the form used when the view is inflated from XML; it converts
	 * sizes from dp once and sets the paint defaults.
	 */
	public ApplyHistoryProgressView(Context context, AttributeSet attrs) {
		super(context, attrs,0);

		dotSize = CommonUtils.dipToPx(getContext(),5f);

		lineWidth = CommonUtils.dipToPx(getContext(),5f);

		circlePaint.setColor(Color.parseColor(dotColor));
		circlePaint.setAntiAlias(true);

		linePaint.setColor(Color.parseColor(lineColor));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(lineWidth*1f);

		// White text at 12dp, converted to pixels like the other sizes.
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(CommonUtils.dipToPx(getContext(),12f));
	}
}

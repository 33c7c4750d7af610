/*
 * Draws a TextView's text fully justified by hand. onDraw reuses the line breaks from the
 * TextView's existing layout and never calls super, so every glyph on screen is painted here.
 * Lines that are neither the last nor ending in a newline get their spare width spread as equal
 * gaps after each character. A leading pair of ASCII or full-width spaces is drawn first as an
 * unstretched indent. viewWidth and baseline are reset on every draw, and baseline moves down one
 * line height per line.
 */
package com.talvavan.pay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class JustifyTextView extends TextView {
	public int viewWidth;
	public int baseline;

	protected JustifyTextView() {
		super(null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		baseline = 0;
		// The first baseline sits one text size below the top, e.g. 42 px for 42 px text; no
		// padding offset is applied.
		baseline += getTextSize();
		Layout layout = getLayout();
		// With no layout there are no line breaks to follow, so nothing is drawn.
		if (layout == null) return;

		// 得到每一行的高度
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Example: ascent -20.3 and descent 5.1 give ceil(25.4) = 26; with multiplier 1.0 and add
		// 4 the line height is 30 px.
		int lineHeight = (int) (layout.getSpacingAdd() + layout.getSpacingMultiplier() * (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent));
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			// Natural width of the whole line, indent included, taken before any indent is
			// stripped; the slack below is derived from it.
			float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
			String line = text.substring(start, end);

			// 不以换行结尾且不是最后一行时两端对齐，否则直接绘制
			if (line != null && line.length() > 0 && line.charAt(line.length() - 1) != '\n' && i < layout.getLineCount() - 1) {
				float x_coord = 0;

				// 如果行首有两个空格，先单独处理一下
				if (startsWithIndent(line)) {
					canvas.drawText("  ", x_coord, baseline, getPaint());
					x_coord += StaticLayout.getDesiredWidth("  ", getPaint());
					line = line.substring("  ".length());
				}

				// 最后一个字数够不够去除掉，都不需要乘以间隔空格
				int chars_no_need_space = line.length() - 1;

				int start_index = 0;
				// 针对中文的全角空格
				if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
					start_index = 2;
					String whitespace = line.substring(0, start_index);
					float line_x = StaticLayout.getDesiredWidth(whitespace, getPaint());
					canvas.drawText(whitespace, x_coord, baseline, getPaint());
					x_coord += line_x;
				}

				//  计算出剩余空间
				float remaining_space = (viewWidth - width) / chars_no_need_space;
				for (int j = start_index; j < line.length(); j++) {
					String char_j= line.charAt(j) + "";
					float cw = StaticLayout.getDesiredWidth(char_j, getPaint());
					canvas.drawText(char_j, x_coord, baseline, getPaint());
					x_coord += cw + remaining_space;
				}
			} else {
				canvas.drawText(line, 0, baseline, paint);
			}
			//  向下移动baseline的坐标
			baseline += lineHeight;
		}
	}

	/**
	 * True only for lines longer than three characters whose first two characters are ASCII
	 * spaces.
	 */
	public final boolean startsWithIndent(String line) {
		return line.length() > "  ".length()+1 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}

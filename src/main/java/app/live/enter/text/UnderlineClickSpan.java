/*
 * ClickableSpan for SuperTextView that remembers fixed start and end offsets. On a tap, it reads
 * the listener currently set on the text view and passes it those offsets with the matching slice
 * of the view's current text. Drawing keeps the default link style and only sets the underline
 * from the flag.
 */
package app.live.enter.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velviria.textview.SuperTextView;

/**
 * 可点击文字，可选下划线
 */
public final class UnderlineClickSpan extends ClickableSpan {

    public final SuperTextView textView;

    // 点击起始点
    public final int start;

    // 点击结束点
    public final int end;

    public final boolean underline;

    public UnderlineClickSpan(SuperTextView textView, int start, int end, boolean underline) {
        this.textView = textView;
        this.start = start;
        this.end = end;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        // The listener is read at click time, so one set after the span was made still gets
        // clicks; when it is null, the click is ignored.
        SpanClickListener listener = textView.clickListener;
        if (listener != null) {
            CharSequence text = textView.getText();
            // The offsets must still fit the current text or subSequence throws. Example: with
            // text "Hello world", start 6 and end 11 pass "world".
            String instead = text.subSequence(start, end).toString();
            listener.onSpanClick(start, end, instead);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline first, then the flag decides whether the
        // underline stays.
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }

}

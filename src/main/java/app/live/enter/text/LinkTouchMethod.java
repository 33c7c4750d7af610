/*
 * Shared link movement method for TextViews with clickable spans that still lets taps on plain
 * text reach the parent. When the default link handling does not consume an ACTION_UP, it calls
 * performClick on the parent ViewGroup and returns that result.
 */
package app.live.enter.text;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public final class LinkTouchMethod extends LinkMovementMethod {

    public static final LinkTouchMethod INSTANCE = new LinkTouchMethod();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // Consumed events, null events and any action other than ACTION_UP return the default
        // result, so the parent gets at most one click per tap.
        if (result || event == null || event.getAction() != MotionEvent.ACTION_UP) {
            return result;
        }
        // 适配父视图事件
        ViewParent parent = widget != null ? widget.getParent() : null;
        if (parent instanceof ViewGroup) {
            // performClick returns true only if the parent has a click listener; otherwise the tap
            // stays unconsumed.
            return ((ViewGroup) parent).performClick();
        }
        return result;
    }
}

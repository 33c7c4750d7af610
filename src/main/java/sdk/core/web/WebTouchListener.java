package sdk.core.web;

import android.view.MotionEvent;
import android.view.View;

/** Hands a web page's touches to its TouchHelper; the WebView still handles them. */
public class WebTouchListener implements View.OnTouchListener {
    public final TouchHelper touchHelper;

    public WebTouchListener(TouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHelper.onTouch(event);
        return false;
    }
}

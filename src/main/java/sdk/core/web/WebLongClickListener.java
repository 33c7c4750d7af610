package sdk.core.web;

import android.view.View;

/** A long press on a web page: a picture is offered for saving (TouchHelper). */
public class WebLongClickListener implements View.OnLongClickListener {
    public final TouchHelper touchHelper;

    public WebLongClickListener(TouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean onLongClick(View v) {
        return touchHelper.onLongClick();
    }
}

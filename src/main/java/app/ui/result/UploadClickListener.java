/*
 * Forwards a click on a HandUploadView to that view's click callback, always with the argument 0.
 */
package app.ui.result;

import android.view.View;

import com.velviria.sysavio.widget.HandUploadView;

public final class UploadClickListener implements View.OnClickListener {
    public final HandUploadView $this_run;

    public UploadClickListener(HandUploadView handUploadView) {
        this.$this_run = handUploadView;
    }

    @Override
    public final void onClick(View view) {
        this.$this_run.getMClickCallback().invoke(0);
    }
}

/*
 * The click's own view argument is ignored; the view given at construction supplies the context
 * whose activity is finished.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import omg.xingzuo.liba_base.widget.BaseTopView;

import org.jetbrains.annotations.NotNull;

/**
 * Back-button handler for a BaseTopView. A set listener replaces the default; without one,
 * the hosting activity is finished.
 */
public final class TopBackClickListener implements View.OnClickListener {
    public final BaseTopView baseTopView;
    public final View view;

    public TopBackClickListener(@NotNull View view, @NotNull BaseTopView baseTopView) {
        this.view = view;
        this.baseTopView = baseTopView;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so setting it later still takes effect.
        TopViewCallback topViewCallback = this.baseTopView.listener;
        if (topViewCallback != null) {
            topViewCallback.onBack();
        } else {
            // A context that is not itself an Activity, such as a plain ContextWrapper around one,
            // leaves the click with no effect.
            Context context = this.view.getContext();
            if (!(context instanceof Activity)) {
                context = null;
            }
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.finish();
            }
        }
    }
}

/*
 * Handles a click on the title bar's start button: it calls onEnterCancel on the bar's listener
 * when one is set, and otherwise finishes the activity that owns rootView's context.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.live.enter.EnterCallback;

public final class StartClickListener implements View.OnClickListener {

    public final View rootView;
    public final BaseLiveTopView topView;

    public StartClickListener(View rootView, BaseLiveTopView topView) {
        this.rootView = rootView;
        this.topView = topView;
    }

    @Override
    public final void onClick(View it) {
        EnterCallback callback = this.topView.listener;
        if (callback != null) {
            callback.onEnterCancel();
        } else {
            // Without a listener the start button closes the hosting activity
            Context context = this.rootView.getContext();
            // If the context is not an Activity itself, for example a wrapper, nothing is finished
            // and the click has no effect.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                activity.finish();
            }
        }
    }
}

/*
 * Applies an animated float as the alpha of an activity's whole window on every animation frame;
 * attach it to a ValueAnimator that runs over floats from 0 to 1.
 */
package app.constellation.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class WindowAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final Activity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // Values that are not Float, such as those from an int animator, are ignored, and so is a
        // null activity.
        if(!(animatedValue instanceof Float)) {
            animatedValue = null;
        }
        if(animatedValue != null) {
            float alpha = ((Number) animatedValue).floatValue();
            Activity activity = this.activity;
            if(activity != null) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The changed params take effect only when written back with setAttributes.
                attrs.alpha = alpha;
                window.setAttributes(attrs);
            }
        }
    }

    public WindowAlphaListener(Activity activity) {
        this.activity = activity;
    }
}

/*
 * Defines what a guide step must supply: the highlight view and the target view it points at.
 * Nested single-method callbacks report clicks, showing, skipping, step completion and
 * highlighting.
 */
package guide.callback;

import android.view.View;

import zhy.com.highlight.view.HightLightView;

public interface HighlightProvider {
    HightLightView getHighlightView();

    View getTargetView();

    interface ClickActionListener {
        void onClick();
    }

    interface ShownListener {
        void onShown(HightLightView hightLightView);
    }

    interface SkipListener {
        void onSkipped();
    }

    interface StepDoneListener {
        void onStepDone();
    }

    interface HighlightedListener {
        void onHighlighted(HightLightView hightLightView, View targetView, View guideView);
    }
}

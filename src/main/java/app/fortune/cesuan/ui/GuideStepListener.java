/*
 * Runs after the guide's current step is done. It adds a highlight over the fragment's add-friend
 * row, using the third guide layout, GuideHighlightCallback for placement and a RoundRectShape
 * given zeros, and then shows the guide again.
 */
package app.fortune.cesuan.ui;

import android.widget.RelativeLayout;

import guide.GuideHighlight;
import guide.callback.HighlightProvider;
import guide.shape.RoundRectShape;

import omg.xingzuo.liba_core.R;

public final class GuideStepListener implements HighlightProvider.StepDoneListener {
    public final NiceFriendWeatherFragment fragment;
    public final GuideHighlight guide;

    public GuideStepListener(NiceFriendWeatherFragment nice, GuideHighlight guide) {
        this.fragment = nice;
        this.guide = guide;
    }

    @Override
    public final void onStepDone() {
        // The row comes from getCachedView, so this step needs the fragment's view to still exist.
        this.guide.addHighlight((RelativeLayout) this.fragment.getCachedView(R.id.vRlAddFriend), R.layout.constellation_layout_guide_3,
                GuideHighlightCallback.INSTANCE, new RoundRectShape(0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        this.guide.show();
    }
}

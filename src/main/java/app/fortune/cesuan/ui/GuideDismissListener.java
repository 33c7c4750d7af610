/*
 * When the guide overlay is clicked, stores false under the weather-guide preference so the
 * fragment's onResume stops showing the guide, then removes the overlay.
 */
package app.fortune.cesuan.ui;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;
import guide.GuideHighlight;
import guide.callback.HighlightProvider;

public final class GuideDismissListener implements HighlightProvider.ClickActionListener {
    public final GuideHighlight guide;

    public GuideDismissListener(GuideHighlight guide2) {
        this.guide = guide2;
    }

    @Override
    public final void onClick() {
        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "first_guide_weather_v110", Boolean.FALSE);
        this.guide.remove();
    }
}

package app.fortune.cesuan.ui;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;
import guide.callback.a;

public final class GuideDismissListener implements a.a_2 {
    public final f0.a.a.a guide;

    public GuideDismissListener(f0.a.a.a guide2) {
        this.guide = guide2;
    }

    /**
     * Stores false so onResume stops showing the guide, then dismisses it.
     */
    @Override
    public final void onClick() {
        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "first_guide_weather_v110", Boolean.FALSE);
        this.guide.e();
    }
}

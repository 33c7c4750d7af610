/*
 * Shared skip callback for the guide: when the guide is skipped it stores false under the
 * first-guide preference key in the app's settings.
 */
package app.fortune.guide;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;
import guide.callback.HighlightProvider;

public final class GuideFinishListener implements HighlightProvider.SkipListener {
    public static final GuideFinishListener INSTANCE = new GuideFinishListener();

    @Override
    public final void onSkipped() {
        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "first_guide_main_v112", false);
    }
}

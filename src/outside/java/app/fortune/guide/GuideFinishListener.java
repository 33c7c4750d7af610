package app.fortune.guide;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;

/**
 * holds no state, so the one shared INSTANCE serves every guide.
 */
public final class GuideFinishListener implements f0.a.a.b.a.d {
    public static final GuideFinishListener INSTANCE = new GuideFinishListener();

    @Override
    public final void a() {
        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "first_guide_main_v112", false);
    }
}

package omg.xingzuo.liba_core.ui.activity;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screens a test opens. closeAll (the test's tearDown) destroys them: an open one keeps its
 * local broadcast receivers, and a later test's broadcast would start its day page's delayed reload.
 */
public final class MainScreens {
    private static final List<ActivityController<ConstellationMainActivity>> OPEN = new ArrayList<>();

    public static ConstellationMainActivity open(Intent intent) {
        ActivityController<ConstellationMainActivity> screen = Robolectric.buildActivity(ConstellationMainActivity.class, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    public static void closeAll() {
        for (ActivityController<ConstellationMainActivity> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
    }
}

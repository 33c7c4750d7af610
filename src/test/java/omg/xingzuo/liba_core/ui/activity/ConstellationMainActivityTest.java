package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.lzy.okgo.db.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.teen.dialog.CareDialog;
import app.support.RemoteConfig;
import backend.RemoteConfigRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;

/** The main screen, as GuideActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConstellationMainActivityTest {

    /**
     * The main screen opens on its fortune tab with the four tabs in place, and AppLauncher.launch
     * runs with the app id of app.properties: the remote parameters, then the teen care dialog.
     */
    @After
    public void tearDown() {
        MainScreens.closeAll();
    }

    @Test
    public void theMainScreenOpensWithItsFourTabsAndRunsTheLaunchRoutine() throws Exception {
        RemoteConfigRoutes parameters = StandInBackend.start().area(RemoteConfigRoutes.class);
        // as in a new process: no parameter request under way, none cached (earlier tests' screens started one)
        RemoteConfig.getInstance().requesting = false;
        CacheManager.getInstance().remove("https://api.example/app/parameter?appid=APP_ID_PLACEHOLDER");
        ConstellationMainActivity activity = MainScreens.open(new Intent());
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = activity.findViewById(R.id.vVpMain);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        boolean care = false;
        for (int i = 0; i < 500 && !care; i++) {
            ShadowLooper.idleMainLooper();
            care = ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CareDialog && d.isShowing());
            Thread.sleep(10);
        }
        assertTrue(parameters.askedApps.contains("APP_ID_PLACEHOLDER"));
        assertTrue(care);
        // Umeng's start finds the push SDK it supports, so it toasts no version warning
        assertFalse(ShadowToast.showedToast("基础组件库9.3.x版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"));
    }
}

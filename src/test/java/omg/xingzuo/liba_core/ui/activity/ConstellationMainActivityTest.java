package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.StandInBackend;
import omg.xingzuo.liba_core.R;

/** The launcher is the main screen, which starts on its fortune tab with the four tabs in place. */
@RunWith(RobolectricTestRunner.class)
public class ConstellationMainActivityTest {

    @BeforeClass
    public static void backend() {
        StandInBackend.start();
    }

    @Test
    public void theLauncherOpensTheMainScreenWithItsFourTabs() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(ConstellationMainActivity.class.getName(), launchers.get(0).activityInfo.name);

        ConstellationMainActivity activity = Robolectric.buildActivity(ConstellationMainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = activity.findViewById(R.id.vVpMain);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }
}

package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;
import common.util.log.LogUtil;
import omg.xingzuo.liba_core.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Outside debug the settings show none of the debug rows. */
    @Test
    public void debugRowsStayHiddenOutsideDebug() {
        StandInBackend.start();
        // Set before buildActivity, because setup() creates and lays out the screen, so it sees
        // debug off from the start.
        LogUtil.debug = false;
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // GONE, not INVISIBLE: the rows must take no space.
        assertEquals(View.GONE, page.findViewById(R.id.ll_vip_test).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_vip_init).getVisibility());
    }
}

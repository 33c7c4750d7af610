package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.constellation2.ConstellationApp;
import app.fortune.guide.GuideTask;
import app.fortune.guide.TouristFortuneFragment;
import app.util2.CommonUtils;
import backend.StandInBackend;
import backend.StarRoutes;
import omg.xingzuo.liba_core.R;
import zhy.com.highlight.view.HightLightView;

/**
 * The guest home: the sample record's day fortune and month page from the server, the tool grid,
 * and the first-run guide that a tap dismisses for good.
 */
@RunWith(RobolectricTestRunner.class)
public class TouristActivityTest {

    private static View find(View view, String text, Class<?> type) {
        if (text != null && view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                || type != null && type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View waitFor(View root, String text, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500 && find(root, text, type) == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return find(root, text, type);
    }

    @Test
    public void theGuestHomeShowsTheSampleDayFortuneTheToolsAndTheMonth() throws Exception {
        StarRoutes fortune = StandInBackend.start().area(StarRoutes.class);
        View root = Robolectric.buildActivity(TouristActivity.class).setup().get().getWindow().getDecorView();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // the sample record (born 1998-09-23) is a Libra
        assertNotNull(waitFor(root, "天秤座" + today + "的运势", null));
        assertTrue(fortune.askedDates.contains(today));
        RecyclerView tools = root.findViewById(R.id.vRvGuide);
        assertEquals(6, tools.getAdapter().getItemCount());
        // the month opens from today's page, as a user reaches it
        root.findViewById(R.id.vLlSeeMonth).performClick();
        String month = "天秤座" + new SimpleDateFormat("MM", Locale.getDefault()).format(new Date()) + "月的事业运";
        assertNotNull(waitFor(root, month, null));
    }
}

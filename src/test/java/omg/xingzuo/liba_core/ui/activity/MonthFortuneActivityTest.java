/*
 * Opens MonthFortuneActivity with a paid MonthRecordBean as its intent extra. It polls the view
 * tree until that month's career reading shows, then also expects the wealth reading. Finally it
 * checks that StarRoutes was asked for month 202405. shows is a depth-first search for a TextView
 * containing a given text, and other tests in this package reuse it.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import backend.StarRoutes;
import omg.xingzuo.liba_core.bean.MonthRecordBean;

/** A paid month opens with that month's fortune from the server: each area's reading shows. */
@RunWith(RobolectricTestRunner.class)
public class MonthFortuneActivityTest {

    /** Whether a text view under view holds text. */
    public static boolean shows(View view, String text) {
        // contains is used rather than equals, so a text inside a longer line still counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Recurses into every child and returns true at the first match. A leaf that is not a
        // TextView, or an empty group, gives false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPaidMonthShowsEachAreasReading() throws Exception {
        StarRoutes fortune = StandInBackend.start().area(StarRoutes.class);
        // born 1990-04-25 08:30 (Taurus), the fortune of May 2024, as the order list opens it
        MonthRecordBean month = new MonthRecordBean("小明", 641003400L, "female", "广东", "广州", "天河", 2024, 5, "", true, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthFortuneActivity.class).putExtra("key_month_fortune_data", month);
        MonthFortuneActivity activity = Robolectric.buildActivity(MonthFortuneActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Polls up to 500 rounds of 50 ms looper time plus 10 ms sleep.
        for (int i = 0; i < 500 && !shows(root, "金牛座05月的事业运"); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(shows(root, "金牛座05月的事业运"));
        assertTrue(shows(root, "金牛座05月的财运"));
        // Months are asked for as yyyyMM, so May 2024 is 202405.
        assertTrue(fortune.askedDates.contains("202405"));
    }
}

package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.constellation.fortune.binder.FortuneLuckyAdapter;
import app.constellation2.ConstellationApp;
import app.fortune.guide.GuideTask;
import app.fortune.guide.TouristFortuneFragment;
import app.util2.CommonUtils;
import backend.StandInBackend;
import backend.StarRoutes;
import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.fragment.tourist.TouristDayFragment;
import zhy.com.highlight.view.HightLightView;

/**
 * The guest home: the sample record's day fortune and month page from the server, the tool grid,
 * and the first-run guide that a tap dismisses for good.
 */
@RunWith(RobolectricTestRunner.class)
public class TouristActivityTest {

    /**
     * Depth-first search returning the first view whose text contains the given text or that is an
     * instance of the given type; either argument may be null to skip that test. Children are
     * visited in index order, so the first match in layout order wins.
     */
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

    /**
     * At most 500 passes, each advancing the main looper clock by 50 ms and sleeping 10 ms, so
     * both delayed posts and background answers get to run. Returns null if nothing ever matched.
     */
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
        TouristActivity activity = Robolectric.buildActivity(TouristActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Today in the yyyy-MM-dd form that the heading text and the backend's asked dates are
        // compared against.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // the sample record (born 1998-09-23) is a Libra
        assertNotNull(waitFor(root, "天秤座" + today + "的运势", null));
        assertTrue(fortune.askedDates.contains(today));
        // a fortune with its love and career parts fills each row with its own part
        TouristDayFragment day = (TouristDayFragment) ((TouristFortuneFragment) activity.fragments.get(0)).fragments.get(0);
        String lists = "\"house_content_list\":[],\"point_list\":[],";
        // Love and career parts with different scores and texts, parsed into the app's own bean.
        FortuneBean bean = new Gson().fromJson("{\"love\":{" + lists + "\"score\":40,\"ys_content\":\"宜表白\"},"
                + "\"cause\":{" + lists + "\"score\":90,\"ys_content\":\"宜签约\"}}", FortuneBean.class);
        day.showMonthFortuneShare(today, true, bean, null);
        List<?> rows = ((MultiTypeAdapter) ((RecyclerView) day.requireView().findViewById(R.id.vRvFortune)).getAdapter()).getItems();
        // Rows 1 and 2 must hold the very love and career objects of the bean, compared by
        // identity.
        assertSame(bean.getLove(), ((FortuneLuckyAdapter.LuckyItem) rows.get(1)).fortuneCause);
        assertSame(bean.getCause(), ((FortuneLuckyAdapter.LuckyItem) rows.get(2)).fortuneCause);
        RecyclerView tools = root.findViewById(R.id.vRvGuide);
        // Counted through the adapter, so no layout is needed.
        assertEquals(6, tools.getAdapter().getItemCount());
        // the month opens from today's page, as a user reaches it
        root.findViewById(R.id.vLlSeeMonth).performClick();
        // Month heading: sign name, today's two-digit month, then the career fortune label.
        String month = "天秤座" + new SimpleDateFormat("MM", Locale.getDefault()).format(new Date()) + "月的事业运";
        assertNotNull(waitFor(root, month, null));
    }
}

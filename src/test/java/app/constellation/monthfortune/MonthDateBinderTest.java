/*
 * Puts a single month-picker row, built with month 5, into a multitype list, lays it out by hand
 * and checks the month grid nested inside it. The inner list holds twelve months. The shown
 * month's cell uses the selected background and another month's cell uses the plain one. A tap on
 * March reaches the listener as 3. The outer list must be laid out before the inner list can be
 * found and laid out in turn.
 */
package app.constellation.monthfortune;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import omg.xingzuo.liba_core.R;

/** The month fortune list's month picker: it highlights the shown month and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class MonthDateBinderTest {

    @Test
    public void highlightsTheShownMonthAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Only month picks are recorded; the unlock callback is left empty because no unlock is
        // tapped.
        adapter.register(MonthDateBinder.MonthDateItem.class, new MonthDateBinder(new MonthDateSelectListener() {
            @Override
            public void onMonthSelected(int month) {
                picked.add(month);
            }

            @Override
            public void onUnlockClick(int solarType) {
            }
        }));
        adapter.setItems(Collections.singletonList(new MonthDateBinder.MonthDateItem(5)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);

        // This inner list exists only after the outer list has bound its row, so it must be looked
        // up after the first layout.
        RecyclerView months = list.findViewById(R.id.vRvDate);
        layOut(months);
        assertEquals(12, months.getAdapter().getItemCount());
        // Adapter positions count from zero, so position 4 is May, matching the text "5" checked
        // below, and position 2 is March.
        TextView may = months.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.vTvMonth);
        TextView march = months.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vTvMonth);
        assertEquals("5", may.getText().toString());
        assertEquals(R.drawable.xz_shape_month_date_select_bg, shadowOf(may.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.xz_shape_month_date_bg, shadowOf(march.getBackground()).getCreatedFromResId());

        ((View) march.getParent()).performClick();
        assertEquals(Collections.singletonList(3), picked);
    }

    /**
     * Measures at exactly 1080 by 800 pixels and lays out at that size, since a RecyclerView binds
     * its children during layout. It then idles the main looper for 100 ms so work posted during
     * layout also runs.
     */
    private static void layOut(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

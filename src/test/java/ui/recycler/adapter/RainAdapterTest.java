/*
 * Exercises RainAdapter through a small String subclass in a RecyclerView measured and laid out by
 * hand at 480 by 800. Load-more calls the listener when the list's end is laid out while a load is
 * armed. It calls nothing more after showLoadMoreFailed, however often the end shows. Item and
 * child clicks report positions in the data list, with header rows skipped, and only for
 * registered child ids. The tests set the adapter's public fields directly, as a list screen
 * would, and share the items list with the adapter.
 */
package ui.recycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_base.base.baserainadapter.RainLoadMoreView;

@RunWith(RobolectricTestRunner.class)
public class RainAdapterTest {

    /** A list screen's adapter as the app writes them: one row layout, the item shown in text1. */
    static class TextAdapter extends RainAdapter<String> {
        /**
         * The items list is shared with the test, so rows are added by growing it and then calling
         * setData.
         */
        TextAdapter(Activity activity, List<String> list) {
            super(activity, list);
        }

        @Override
        public void convert(RainViewHolder holder, String item, int position) {
            // text1 shows the item; text2 holds a fixed label that serves as the registered
            // child-click target.
            holder.getTextView(android.R.id.text1).setText(item);
            holder.getTextView(android.R.id.text2).setText("follow");
        }

        @Override
        public int getItemLayout(int viewType) {
            // The framework's two-line row layout, which supplies both text1 and text2.
            return android.R.layout.simple_list_item_2;
        }
    }

    private Activity activity;
    private RecyclerView list;
    private final List<String> items = new ArrayList<>();
    private TextAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The first page of 20 rows exists before the adapter is built.
        addPage(20);
        adapter = new TextAdapter(activity, items);
    }

    private void addPage(int size) {
        // Numbering continues from the current size, so labels stay unique; after 20 rows the next
        // page is "star 20" to "star 39".
        int start = items.size();
        for (int i = start; i < start + size; i++) {
            items.add("star " + i);
        }
    }

    private void layOut() {
        // Measuring and laying out at a fixed size makes which rows are bound repeatable from run
        // to run.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Advances the looper clock a second, so callbacks posted during layout, such as load-more
        // checks, run before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private void scrollToEnd() {
        // Scrolls to the adapter's last position and lays out again, so the end of the list is
        // bound.
        list.scrollToPosition(adapter.getItemCount() - 1);
        layOut();
    }

    @Test
    public void loadMoreReachesListenerAtTheEndAndStopsWhenNoMore() {
        final int[] loads = {0};
        // Armed as a list screen does after a full page: the footer shows and a next page is due.
        adapter.loadMoreVisible = true;
        adapter.loadMorePending = true;
        adapter.loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        };
        list.setAdapter(adapter);
        layOut();
        // The first laid-out screen does not reach the end, so nothing loads yet.
        assertEquals("the first screen does not reach the end", 0, loads[0]);

        scrollToEnd();
        // Reaching the end calls the listener once and leaves the footer in its loading state.
        assertEquals(1, loads[0]);
        RainLoadMoreView footer = (RainLoadMoreView) adapter.loadMoreView;
        assertEquals(View.VISIBLE, footer.loadingView.getVisibility());

        // The next page is full: the screen re-arms load-more, and the new end asks again.
        addPage(20);
        // Re-arms as after a full page: footer reset, load pending again, 40 rows now.
        footer.reset();
        adapter.loadMorePending = true;
        adapter.setData(items);
        scrollToEnd();
        assertEquals(2, loads[0]);

        // A short page is the last: no further request however often the end shows.
        addPage(5);
        // With 45 rows the page was short, so the footer shows its failed state and no further
        // load is armed.
        adapter.showLoadMoreFailed();
        adapter.setData(items);
        scrollToEnd();
        list.scrollToPosition(0);
        layOut();
        // Leaving the end and coming back to it still makes no new request.
        scrollToEnd();
        assertEquals(2, loads[0]);
        assertEquals(View.VISIBLE, footer.failedView.getVisibility());
        assertEquals(View.GONE, footer.loadingView.getVisibility());
    }

    @Test
    public void itemAndChildClicksGiveTheDataPosition() {
        final List<String> clicked = new ArrayList<>();
        TextView header = new TextView(activity);
        header.setText("header");
        // Added before setAdapter, the header takes adapter position 0 and shifts every data row
        // down by one.
        adapter.headerViews.add(header);
        // Only text2 reports child clicks; other children of a row do not.
        adapter.childClickViewIds = new int[]{android.R.id.text2};
        adapter.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener indexes items directly, so it relies on the position already
                // excluding the header.
                clicked.add("item " + items.get(position));
            }
        };
        adapter.itemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                clicked.add("child " + view.getId() + " " + items.get(position));
            }
        };
        list.setAdapter(adapter);
        layOut();

        // Adapter position 3 is data row 2: the header comes first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        assertEquals("star 2", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        row.itemView.performClick();
        row.itemView.findViewById(android.R.id.text2).performClick();
        // Taps on the header and on a child without a registered id reach no listener.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        row.itemView.findViewById(android.R.id.text1).performClick();

        // Only the row click and the text2 click reached a listener; the header and text1 taps
        // were ignored.
        assertEquals(2, clicked.size());
        assertEquals("item star 2", clicked.get(0));
        assertEquals("child " + android.R.id.text2 + " star 2", clicked.get(1));
    }
}

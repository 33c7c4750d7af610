/*
 * Hosts a BaseFastListFragment subclass in a bare FragmentActivity and drives its paging through
 * PagedModel. Each onLoadData(page) call answers synchronously with numbered strings or an error,
 * and a page past the total answers with no items. The tests check the first page, that loading
 * more stops after a short page, the empty and error status views, and that the status button
 * retries page 1. Every requested page is recorded, so the assertions show exactly which pages the
 * fragment asked for, retries included.
 */
package oms.mmc.fastlist.base;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ViewDelegate;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.adapter.ListDiffer;
import oms.mmc.fastlist.R;
import oms.mmc.fastlist.vm.FastListViewModel;

/**
 * A list screen as the app builds one: a BaseFastListFragment in its activity, whose config's
 * request callback asks the view model for pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFastListFragmentTest {

    /** Serves 25 items in pages of 10 through the list's request callback, or fails while {@code failing}. */
    public static class PagedModel extends FastListViewModel {
        /**
         * Every page argument in call order, retries included.
         */
        final List<Integer> requestedPages = new ArrayList<>();
        /**
         * With 25 items in pages of 10, the pages hold 10, 10 and 5 items.
         */
        int total = 25;
        boolean failing;

        @Override
        public void onLoadData(@NonNull RefreshLayout refreshLayout, int page) {
            requestedPages.add(page);
            if (failing) {
                // Reports the failure instead of data and returns before any items are built.
                onLoadError();
                return;
            }
            List<Object> items = new ArrayList<>();
            // Page p holds items (p-1)*10+1 up to min(p*10, total): page 3 gives items 21 to 25,
            // and with total 0 page 1 gives none.
            for (int i = (page - 1) * 10 + 1; i <= Math.min(page * 10, total); i++) items.add("item " + i);
            // The second argument is the page size; page 3 returns 5 of 10 items, and the test
            // expects no later page to be requested.
            onDataLoaded(items, 10);
        }
    }

    public static class ListFragment extends BaseFastListFragment {
        /**
         * The fragment owns its model, so the tests set total and failing and read requestedPages
         * through the fragment.
         */
        final PagedModel model = new PagedModel();

        @NonNull
        @Override
        public FastListViewModel getViewModel() {
            return model;
        }

        @Override
        public void onItemRegister(@NonNull ListDiffer adapter) {
            // Only String items are registered, each shown in a plain TextView.
            adapter.register(String.class, new ViewDelegate<String, TextView>() {
                @NonNull
                @Override
                public TextView onCreateView(@NonNull Context context) {
                    return new TextView(context);
                }

                @Override
                public void onBindView(@NonNull TextView view, String item) {
                    view.setText(item);
                }
            });
        }
    }

    private static ListFragment show(ListFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously; idling then runs work the fragment posted,
        // including the first load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static RecyclerView list(ListFragment f) {
        return f.requireView().findViewById(R.id.vRecyclerView);
    }

    private static String statusText(ListFragment f) {
        TextView content = f.requireView().findViewById(R.id.vStatusViewContent);
        // Null when the status view's content is not in the view hierarchy.
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void pagesThroughTheListAndStopsAtTheLastPage() {
        ListFragment f = show(new ListFragment());
        RecyclerView list = list(f);
        // Only page 1 is loaded at the start.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("item 1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, f.requireView().findViewById(R.id.vStatusView).getVisibility());

        SmartRefreshLayout refresh = f.requireView().findViewById(R.id.vSmartRefresh);
        // Four load-more requests, each followed by three seconds of looper time so the refresh
        // layout's delayed work finishes; only three pages exist, so one request must ask for
        // nothing.
        for (int i = 0; i < 4; i++) {
            refresh.autoLoadMore();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        assertEquals(25, list.getAdapter().getItemCount());
        // The fragment's list holds all 25 items in order, the last one at index 24.
        assertEquals("item 25", f.getListView().getItems().get(24));
        // page 3 held 5 of 10: the list ends there, and no later page is asked for
        assertEquals(java.util.Arrays.asList(1, 2, 3), f.model.requestedPages);
    }

    @Test
    public void emptyFirstPageShowsTheEmptyState() {
        ListFragment fragment = new ListFragment();
        // total is set before show, so the very first load returns no items.
        fragment.model.total = 0;
        ListFragment f = show(fragment);
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.vStatusView).getVisibility());
        assertEquals("暂无数据", statusText(f));
        assertEquals(0, list(f).getAdapter().getItemCount());
    }

    @Test
    public void failedFirstPageShowsTheErrorStateAndRetries() {
        ListFragment fragment = new ListFragment();
        // failing is set before show, so the first load reports an error.
        fragment.model.failing = true;
        ListFragment f = show(fragment);
        assertEquals("网络异常，请检查网络后重试", statusText(f));
        assertEquals(0, list(f).getAdapter().getItemCount());

        fragment.model.failing = false;
        // The status button retries page 1, which is why requestedPages holds 1 twice.
        f.requireView().findViewById(R.id.vStatusViewBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(1, 1), f.model.requestedPages);
        assertEquals(10, list(f).getAdapter().getItemCount());
        assertEquals(View.GONE, f.requireView().findViewById(R.id.vStatusView).getVisibility());
    }
}

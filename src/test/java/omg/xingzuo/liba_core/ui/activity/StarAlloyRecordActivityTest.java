package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import app.presenter.callback.StartAlloyClick;
import app.presenter.view.StarAlloyView;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AlloyData;
import omg.xingzuo.liba_core.bean.StarAlloyData;
import omg.xingzuo.liba_core.bean.StarAlloyNoticeData;
import omg.xingzuo.liba_core.bean.StarAlloyResultData;
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter;

/** Star pairing: search a star, start the pairing, and find it on the pairing records page. */
@RunWith(RobolectricTestRunner.class)
public class StarAlloyRecordActivityTest {

    /**
     * Plain host activity, created for each test instance, used as the context for sign-in, the
     * presenter and logout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        // The login handler is a process-wide singleton, so logging out here keeps one test's
        // signed-in state out of the next.
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /**
     * Polls at most 500 times, each pass running pending main-looper tasks and sleeping 10 ms, so
     * about five seconds of waiting. The condition is read once more after the loop, so a success
     * on the last pass still passes; otherwise the assert fails with "no answer".
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    void signIn(String phone) throws Exception {
        StandInBackend.start();
        SignIn.phone(activity, phone);
    }

    /** What the star pairing page is told. */
    static final class Page implements StarAlloyView {
        /**
         * Accumulates every list the presenter shows, so the size check below also catches a
         * second delivery.
         */
        final List<StarAlloyData> stars = new ArrayList<>();
        String url;
        String toast;

        @Override public void showAlloyNotices(List<StarAlloyNoticeData> list) { }
        @Override public void showAlloyPage(List<AlloyData> list, int i) { }
        /**
         * Only the report URL is kept; the test waits on it or on a toast.
         */
        @Override public void showAlloyResult(StarAlloyResultData data) { url = data.getUrl(); }
        @Override public void showAlloyTotal(int i) { }
        @Override public void showStarAlloys(List<StarAlloyData> list) { stars.addAll(list); }
        @Override public void showLoading(String tip) { }
        @Override public void dismissLoading() { }
        @Override public void showToast(String message) { toast = message; }
    }

    @Test
    public void pairedStarShowsOnTheRecordsPage() throws Exception {
        signIn("13800000021");
        StarAlloyPresenter presenter = new StarAlloyPresenter();
        final Page page = new Page();
        presenter.view = page;
        presenter.activity = activity;

        presenter.loadStarAlloy(1, 20, "周");
        await(() -> !page.stars.isEmpty());
        assertEquals(1, page.stars.size());
        // The handler is invoked directly, so no view is needed and null is passed.
        new StartAlloyClick(presenter, page.stars.get(0)).onViewClick(null);
        // Waits for either outcome, so an error toast ends the wait early instead of running out
        // the polls.
        await(() -> page.url != null || page.toast != null);
        assertTrue(page.url, page.url.startsWith("https://astro-backend.example/synastry/report/"));

        // The records screen is built only after the pairing, so its first load has to return the
        // record just created.
        final StarAlloyRecordActivity records = Robolectric.buildActivity(StarAlloyRecordActivity.class).setup().get();
        final RecyclerView list = records.findViewById(R.id.vRvRecord);
        await(() -> records.records.size() == 1);
        // RecyclerView creates no child rows until it is measured and laid out. A 1080 by 1920
        // area is enough for row 0 to exist for getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.vTvName);
        assertEquals("周星", name.getText().toString());
        assertEquals(page.url, records.records.get(0).getUrl());
    }
}

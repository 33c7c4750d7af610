/*
 * Drives StarFortunePresenter against StandInBackend, with a recording view in place of the
 * fragment. Each test assigns the presenter's view field, starts a request and polls until the
 * recorded flags show the answer has arrived. It then checks what the view received and the static
 * state the answer wrote: ApiConfig's H5 domain, ConstellationUtil's per-tag backgrounds and the
 * dates the backend's StarRoutes was asked for.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import static org.junit.Assert.*;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import app.constellation.ConstellationUtil;
import app.constellation2.ApiConfig;
import app.login2.HttpApi;
import app.presenter.callback.FortuneCallback;
import app.presenter.view.FortuneShareView;
import backend.StandInBackend;
import backend.StarRoutes;

/** The fortune tab's two requests, as StarFortuneFragment makes them through its presenter. */
@RunWith(RobolectricTestRunner.class)
public class StarFortunePresenterTest {

    /**
     * Runs once before either test, since both send their requests to this backend; the second
     * test calls start() again only to read StarRoutes' record of asked dates.
     */
    @BeforeClass
    public static void backend() {
        StandInBackend.start();
    }

    /** What the fragment gets. */
    static final class Shown implements FortuneShareView {
        boolean shareDone;
        boolean finished;
        /**
         * Receives showFortuneShare's type argument, which the second test expects to be the
         * requested date.
         */
        String date;
        /**
         * Boxed so that null means showFortuneShare has not been called yet; the second test's
         * wait condition depends on that.
         */
        Boolean success;
        FortuneBean bean;

        @Override public void onShareDone() { shareDone = true; }
        @Override public void showFortuneShare(String type, boolean ok, FortuneBean fortuneBean, String message) {
            date = type; success = ok; bean = fortuneBean;
        }
        @Override public void showLoading(String msg) { }
        /**
         * Marks the end of a request; the second test waits for this together with success.
         */
        @Override public void dismissLoading() { finished = true; }
        @Override public void showToast(String msg) { }
    }

    /**
     * Up to 300 rounds, each advancing the Robolectric main looper by 100 ms of clock and sleeping
     * 10 ms so background threads can post results; on timeout it returns quietly and the
     * assertions fail instead.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void projectMessageKeepsTheProjectDataThenTellsTheView() throws Exception {
        StarFortunePresenter presenter = new StarFortunePresenter();
        Shown shown = new Shown();
        // Set before the request, so the answer has a view to reach.
        presenter.view = shown;

        presenter.requestProjectMessage();
        await(() -> shown.shareDone);

        assertTrue(shown.shareDone);
        // the kept project data was read back: the H5 domain and today's background per fortune tag
        assertEquals("https://h5.example", ApiConfig.HD_BASE_URL);
        assertEquals("https://cdn.example/bg/good.png", ConstellationUtil.goodValue.getImg());
    }

    @Test
    public void todaysFortuneReachesTheViewDecrypted() throws Exception {
        StarFortunePresenter presenter = new StarFortunePresenter();
        Shown shown = new Shown();
        presenter.view = shown;

        // born 1990-04-25: Taurus
        HttpApi.instance.saveProfile("female", "广东", "广州", "天河", "小雨", "199004250830", "2024-05-01",
                new FortuneCallback(presenter, "2024-05-01"));
        // Waits for both the loading to end and an outcome to be recorded, so no assertion reads a
        // half-delivered answer.
        await(() -> shown.finished && shown.success != null);

        assertEquals(Boolean.TRUE, shown.success);
        assertEquals("2024-05-01", shown.date);
        assertEquals("taurus", shown.bean.getSimple().getConstellation());
        // the lucky colour's value is what the fortune card's Color.parseColor reads
        assertTrue(shown.bean.getSimple().getColor_value().matches("#[0-9A-F]{6}"));
        // the fortune cycle: the birth's month from 04-25 to 05-25, on its 7th day, 23 left ("第7天 / 共30天，还剩23天")
        assertEquals(30, shown.bean.getSimple().getYs_total_day());
        // Worked: 04-25 to 05-25 is 30 days; 04-25 is day 1, so 2024-05-01 is day 7, and 30 − 7 =
        // 23 days remain.
        assertEquals(23, shown.bean.getSimple().getYs_surplus_day());
        // Shows the backend really received a request for this date, not only that the view got an
        // answer.
        assertTrue(StandInBackend.start().area(StarRoutes.class).askedDates.contains("2024-05-01"));
    }
}

package oms.mmc.pay.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Pay1Routes;
import backend.StandInBackend;

/** The coupon list: scrolled to its end it loads the next page; a pull reloads the first. */
@RunWith(RobolectricTestRunner.class)
public class MMCPrizeActivityTest {
    private final Pay1Routes routes = StandInBackend.start().area(Pay1Routes.class);

    @After
    public void tearDown() {
        // Empties the backend's coupon map so coupons seeded here do not reach another test.
        routes.prizesByUser.clear();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            // Each round advances the looper clock 50 ms, so delayed posts run as well as
            // immediate ones.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @Test
    public void theListLoadsMoreAtItsEndAndRefreshesToTheFirstPage() throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            mine.add(new JSONObject().put("prizeid", "p" + i).put("prizeruleid", "0101001").put("prizename", "券" + i)
                    .put("prizestatus", 0).put("overtime", "1900000000").put("num", 90).put("type", "2"));
        }
        routes.prizesByUser.put("", mine);
        final MMCPrizeActivity list = Robolectric.buildActivity(MMCPrizeActivity.class).setup().get();
        // 15 coupons at 10 per page give a first page of 10 and two pages in all.
        await(() -> list.adapter.getCount() == 10);
        assertEquals(2, list.totalPage);

        // Position 9 is the last of the first 10 rows, so reaching it asks for the next page.
        list.listView.setSelection(9);
        await(() -> list.adapter.getCount() == 15);
        assertEquals(2, list.page);

        // back at the top, a pull reloads the first page
        list.listView.setSelection(0);
        // autoRefresh returns true when it starts a refresh, which should reload from page 1.
        assertTrue(list.refreshLayout.autoRefresh());
        await(() -> list.page == 1 && list.adapter.getCount() == 10);
    }
}

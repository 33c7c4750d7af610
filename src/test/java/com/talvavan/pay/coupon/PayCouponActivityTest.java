/*
 * Seeds two coupons for user u1 in Pay1Routes, starts PayCouponActivity through PayParams.startPay
 * from a plain caller, and builds the screen from the intent started for result. It polls until
 * both coupons are listed, checks the first row's text, and checks that the top bar's back button
 * finishes the screen.
 */
package com.talvavan.pay.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.talvavan.pay.R;
import com.talvavan.pay.model.PayParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Pay1Routes;
import backend.StandInBackend;

/** The coupon screen, started as PayParams.startPay starts a pay screen: the user's coupons, soonest to expire first. */
@RunWith(RobolectricTestRunner.class)
public class PayCouponActivityTest {
    private final Pay1Routes routes = StandInBackend.start().area(Pay1Routes.class);

    @After
    public void tearDown() {
        // Clears the seeded coupons so they do not remain for other tests.
        routes.couponsByUser.clear();
    }

    @Test
    public void listsTheUsersCouponsAndBackCloses() throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        // c2 is added first even though it expires a month later; the list must still put c1
        // first.
        mine.add(new JSONObject().put("id", "c2").put("name", "满减券").put("save", 10).put("app_id", "xz")
                .put("expired_at", "2030-02-01"));
        mine.add(new JSONObject().put("id", "c1").put("name", "新人券").put("save", 5).put("app_id", "xz")
                .put("expired_at", "2030-01-01"));
        // Coupons are filed under the user id, which the params below carry as "u1".
        routes.couponsByUser.put("u1", mine);
        PayParams params = new PayParams();
        params.setUserId("u1");
        // The coupon app id "xz" matches both coupons' app_id.
        params.setCouponAppId("xz");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayParams.startPay(caller, params, PayCouponActivity.class);

        PayCouponActivity screen = Robolectric.buildActivity(PayCouponActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ListView list = screen.findViewById(R.id.pay1_coupon_list);
        // Up to 500 polls of 10 ms, stopping once at least two rows show.
        for (int i = 0; i < 500 && list.getCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, list.getCount());
        // The row joins the name, the saving of 5 shown as "5.0", and the expiry date, separated
        // by full-width spaces.
        assertEquals("新人券　减5.0元　2030-01-01到期", list.getItemAtPosition(0));

        screen.topBar.getLeftButton().performClick();
        assertTrue(screen.isFinishing());
    }
}

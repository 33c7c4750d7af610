/*
 * Signs in with a profile, opens the main screen through MainScreens, selects the tab at index 3,
 * and taps unlock until a FortunePayDialog is showing. It compares the first order in
 * OrderListRoutes with the formatted month title, the dialog's price, and the last order in
 * PayRoutes, which must point at that month's id and stay unpaid. Ticking the agreement, choosing
 * WeChat and tapping pay then starts a pay page for the newest PayRoutes order, still unpaid.
 * tearDown closes the main screens before logging out.
 */
package omg.xingzuo.liba_core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.FortunePayDialog;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.OrderListRoutes;
import backend.PayRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_core.ui.activity.MainScreens;

/** The main screen's month fortune tab: unlocking the month opens the pay dialog of an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class MonthFortuneFragmentTest {
    /**
     * Only created, never shown; it serves as the context for sign-in and logout.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        // Closes the open main screens before the account is logged out.
        MainScreens.closeAll();
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    @Test
    public void unlockingTheMonthOpensThePayDialogOfAnUnpaidOrder() throws Exception {
        StandInBackend backend = StandInBackend.start();
        SignIn.withProfile(host, "13900139081");
        ConstellationMainActivity main = MainScreens.open(new Intent());
        TabLayout tabs = main.findViewById(R.id.vTlFortune);
        // Selects the fourth tab (index 3), the one holding tv_unlock_month.
        tabs.getTabAt(3).select();
        View unlock = main.findViewById(R.id.tv_unlock_month);
        // Waits until the unlock view is actually shown on screen before clicking it.
        SignIn.await(() -> unlock.isShown());
        unlock.performClick();
        SignIn.await(() -> ShadowDialog.getLatestDialog() instanceof FortunePayDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog pay = ShadowDialog.getLatestDialog();
        JSONObject month = backend.area(OrderListRoutes.class).ordersByPhone.get("13900139081").get(0);
        // The order's params.month keeps only its last two digits for the title, for example 1207
        // % 100 = 7.
        assertEquals(main.getString(R.string.constellation_format_pay_list, month.getJSONObject("params").getInt("month") % 100),
                month.getString("title"));
        assertEquals("¥18.0", ((TextView) pay.findViewById(R.id.vTvMoney)).getText().toString());
        PayRoutes orders = backend.area(PayRoutes.class);
        // Takes the last of the map's values, in the map's own iteration order, as the newest
        // order.
        JSONObject order = orders.orders.values().toArray(new JSONObject[0])[orders.orders.size() - 1];
        JSONObject product = order.getJSONObject("products").getJSONArray("list").getJSONObject(0);
        // The product's "parameters" is a JSON string, so it is parsed again to read the month
        // order's id.
        assertEquals(month.getString("id"), new JSONObject(product.getString("parameters")).getString("id"));
        assertEquals("unpaid", order.getString("status"));

        // the dialog's pay step: agreed, WeChat, the pay page of a new unpaid order opens
        ((CheckBox) pay.findViewById(R.id.vCbAgree)).setChecked(true);
        ((RadioButton) pay.findViewById(R.id.vRbWeChat)).setChecked(true);
        // The agreement box and the WeChat option are both checked before pay is tapped.
        pay.findViewById(R.id.vTvPay).performClick();
        SignIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Re-read after the pay tap. Here the pay page ends with the order's "id", not an
        // out_trade_no.
        JSONObject paying = orders.orders.values().toArray(new JSONObject[0])[orders.orders.size() - 1];
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/pay/" + paying.getString("id")));
        assertEquals("unpaid", paying.getString("status"));
    }
}

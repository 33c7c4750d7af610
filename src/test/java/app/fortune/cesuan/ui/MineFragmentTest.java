package app.fortune.cesuan.ui;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvavan.pay.PayActivity;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import androidx.lifecycle.ViewModelProvider;

import app.constellation2.ConstellationApp;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import app.login2.VipPayKt;
import backend.LiveFollowRoutes;
import backend.PayRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_core.ui.activity.MainScreens;
import omg.xingzuo.liba_live.LiveTestSupport;
import ui.main.page.view.MainPageView;

/** The main screen's mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Serves for signing in and for starting the payment screen; it is only created, not resumed.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        MainScreens.closeAll();
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /** An anchor's mine tab shows the live follow and fan counts and the studio entry. */
    @Test
    public void anAnchorsMineTabShowsLiveCountsAndTheStudioEntry() throws Exception {
        LiveFollowRoutes live = StandInBackend.start().area(LiveFollowRoutes.class);
        String phone = "13900139071";
        // The returned id belongs to the signed-in user and is used below to give the room to this
        // account.
        String me = LiveTestSupport.signIn(host, phone);
        live.people.put(601L, new JSONObject().put("nickname", "Teacher Lin"));
        // The same person, 601, is both followed and a fan, so each count is one.
        live.followsByPhone.put(phone, new ArrayList<>(List.of(601L)));
        live.fansByPhone.put(phone, new ArrayList<>(List.of(601L)));
        live.addRoom(me, "My studio", "0");

        ConstellationMainActivity main = MainScreens.open(new Intent());
        main.findViewById(R.id.rb_mine).performClick();
        // The label and the count are joined by two spaces, so a single follow reads as the label
        // followed by "  1".
        String follows = main.getString(R.string.xz_live_fans_follow) + "  1";
        // Waits for the text because the counts arrive from the backend after the tab is shown.
        await(() -> follows.contentEquals(((TextView) main.findViewById(R.id.vTvAttention)).getText()));
        assertEquals(main.getString(R.string.xz_live_fans_fans) + "  1", ((TextView) main.findViewById(R.id.vTvFans)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vLlLiveManager).getVisibility());
    }

    /** A signed-in user's mine tab shows the sun, moon and ascendant signs of the profile's birth. */
    @Test
    public void aSignedInMineTabShowsTheSignsOfTheBirth() throws Exception {
        // The current zone is saved so the finally block can restore it for the tests that follow.
        TimeZone zone = TimeZone.getDefault();
        // the app sends the birth in the device's time; the chart reads it as Beijing time
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            StandInBackend.start();
            // born 1990-01-01 08:00
            SignIn.withProfile(host, "13900139073");
            ConstellationMainActivity main = MainScreens.open(new Intent());
            main.findViewById(R.id.rb_mine).performClick();
            TextView explain = main.findViewById(R.id.tv_explain);
            // The explanation is filled in later, so the wait ends once it starts with the sun's
            // label.
            await(() -> explain.getText().toString().startsWith("太阳"));
            assertEquals("太阳摩羯 · 月亮双鱼 · 上升摩羯", explain.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The main screen once its VIP check has run (it then posts to the main view model's liveEvent). */
    private static ConstellationMainActivity checked() throws Exception {
        MainPageView model = new ViewModelProvider(ConstellationApp.getInstance()).get(MainPageView.class);
        List<Integer> posts = new ArrayList<>();
        // Observing forever needs no lifecycle owner. LiveData hands an already-set value to a new
        // observer at once, so the list is cleared and only posts caused by opening the screen
        // count.
        model.liveEvent.observeForever(posts::add);
        posts.clear();
        ConstellationMainActivity main = MainScreens.open(new Intent());
        await(() -> !posts.isEmpty());
        return main;
    }

    /** A VIP order makes the user VIP only once it is paid (here by the test's own call). */
    @Test
    public void aVipOrderMakesTheUserVipOnceItIsPaid() throws Exception {
        PayRoutes orders = StandInBackend.start().area(PayRoutes.class);
        LiveTestSupport.signIn(host, "13900139072");
        VipPayKt.startVipPay(host);
        // The payment screen is built from the intent that the VIP call started for a result on
        // the host.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // The channel list loads later, so the test waits for four channels before tapping the one
        // at position 2.
        await(() -> pay.fragment.payChannels.size() == 4);
        pay.fragment.listView.performItemClick(null, 2, 2);
        // The order count is taken before the submit so the wait below can spot the one new order.
        int before = orders.orders.size();
        pay.findViewById(com.talvavan.pay.R.id.pay_submit_btn).performClick();
        await(() -> orders.orders.size() == before + 1);
        // A check while the order is still unpaid must leave the VIP flag false.
        checked();
        assertFalse(MMKV.defaultMMKV().decodeBool("kv_base_is_vip", false));

        // The new order sits at index before in the map's value order. Marking it paid is what the
        // next check reads.
        orders.orders.values().toArray(new JSONObject[0])[before].put("status", "paid");
        ConstellationMainActivity main = checked();
        assertTrue(MMKV.defaultMMKV().decodeBool("kv_base_is_vip", false));
        main.findViewById(R.id.rb_mine).performClick();
        // VIP shows as the tag being visible and the VIP entry row being gone.
        await(() -> main.findViewById(R.id.iv_vip_tag).isShown() && main.findViewById(R.id.rl_vip).getVisibility() == View.GONE);
    }
}

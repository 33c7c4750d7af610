/*
 * Reaches the pairing screen as a logged-out user does. A bare host activity is used to log out,
 * the main screen is opened and the tool row at adapter position 4 is clicked. The Intent the main
 * screen tried to start is built into FriendAlloyActivity, whose history list is awaited and
 * checked for the example record. MMKV is then read to confirm the example was stored.
 */
package omg.xingzuo.liba_core.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginMsgHandler;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;

/** The pairing screen, as the fortune tab's tool "关系合盘" opens it. */
@RunWith(RobolectricTestRunner.class)
public class FriendAlloyActivityTest {

    /** A guest sees the example pairing. */
    @After
    public void tearDown() {
        // Closes the main screens this test opened, so later tests start without them.
        MainScreens.closeAll();
    }

    @Test
    public void aGuestSeesTheExamplePairing() throws Exception {
        StandInBackend.start();
        // A bare Activity gives logout the Context it takes.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        LoginMsgHandler.getMsgHandler().logout(host);
        ConstellationMainActivity main = MainScreens.open(new Intent());
        RecyclerView tools = main.findViewById(R.id.vRvGuide);
        // The tool list binds after opening, so position 4 must have a view holder before it can
        // be clicked.
        await(() -> tools.findViewHolderForAdapterPosition(4) != null);
        tools.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Robolectric only records started activities, so the recorded Intent is built into the
        // screen by hand.
        FriendAlloyActivity screen = Robolectric.buildActivity(FriendAlloyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.vRvHistory);
        // Exactly one item, the example record, with its view holder bound.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // the example guest, born 1997-05-12
        assertEquals("周子轩", ((TextView) row.findViewById(R.id.vTvName)).getText().toString());
        assertEquals("金牛座", ((TextView) row.findViewById(R.id.vTvConstellation)).getText().toString());
        // Only the form is fixed: two digits and a percent sign.
        assertTrue(((TextView) row.findViewById(R.id.vTvScore)).getText().toString().matches("\\d{2}%"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_example).getVisibility());
        // the example is kept as a record, with the guest's gender (male is 1)
        assertEquals(1, new JSONObject(MMKV.defaultMMKV().decodeString("kv_friend_example", "{}")).getInt("gender"));
    }
}

package app.fortune.cesuan.ui;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.login.LoginMsgHandler;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_live.LiveTestSupport;

/** The main screen's mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /** An anchor's mine tab shows the live follow and fan counts and the studio entry. */
    @Test
    public void anAnchorsMineTabShowsLiveCountsAndTheStudioEntry() throws Exception {
        LiveFollowRoutes live = StandInBackend.start().area(LiveFollowRoutes.class);
        String phone = "13900139071";
        String me = LiveTestSupport.signIn(host, phone);
        live.people.put(601L, new JSONObject().put("nickname", "Teacher Lin"));
        live.followsByPhone.put(phone, new ArrayList<>(List.of(601L)));
        live.fansByPhone.put(phone, new ArrayList<>(List.of(601L)));
        live.addRoom(me, "My studio", "0");

        ConstellationMainActivity main = Robolectric.buildActivity(ConstellationMainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        String follows = main.getString(R.string.xz_live_fans_follow) + "  1";
        await(() -> follows.contentEquals(((TextView) main.findViewById(R.id.vTvAttention)).getText()));
        assertEquals(main.getString(R.string.xz_live_fans_fans) + "  1", ((TextView) main.findViewById(R.id.vTvFans)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vLlLiveManager).getVisibility());
    }
}

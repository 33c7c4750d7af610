/*
 * Checks the follow tab of LiveFansActivity for a signed-in phone. The test seeds the backend's
 * follow routes with two followed people, one of whom also follows back, then opens the page on
 * tab 0. It polls until the first fragment's list holds both rows, lays the list out and checks
 * the row order, the mutual and one-way labels, and that an empty constellation hides its view.
 * The shared host activity is only a Context for signing in and out, and tearDown signs out so the
 * next test starts as a guest.
 */
package omg.xingzuo.liba_live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_live.R;

/** The follow list of the signed-in account, as the mine page opens it: rows from the server, unfollow after confirming. */
@RunWith(RobolectricTestRunner.class)
public class LiveFansActivityTest {

    /**
     * Created but never resumed; it serves only as the Context handed to sign-in and logout.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /**
     * Polls up to 500 rounds, each advancing the main looper 50 ms and then sleeping 10 ms so
     * background work can post back. The condition is checked before each round, so an
     * already-true condition costs nothing, and the final assert repeats the check so a timeout
     * fails with "no answer" instead of passing.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @Test
    public void followedAnchorsShowAndMutualOnesAreMarked() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139031";
        SignIn.phone(host, phone);
        LiveFollowRoutes follows = backend.area(LiveFollowRoutes.class);
        follows.people.put(501L, new JSONObject().put("nickname", "Anchor A").put("constellation", "白羊座"));
        // An empty constellation, which the row at position 0 is later expected to hide (GONE).
        follows.people.put(502L, new JSONObject().put("nickname", "Anchor B").put("constellation", ""));
        // Follow order is 501 then 502, and the page lists the newest first, so 502 becomes row 0.
        follows.followsByPhone.put(phone, new ArrayList<>(Arrays.asList(501L, 502L)));
        // Only 502 also follows this phone, which gives 502 the mutual label and leaves 501 with
        // the plain one.
        follows.fansByPhone.put(phone, new ArrayList<>(Arrays.asList(502L)));

        // Position 0 opens the follow tab, whose fragment is the first one in the fragment
        // manager.
        Intent intent = new Intent(host, LiveFansActivity.class).putExtra("tabPosition", 0);
        ActivityController<LiveFansActivity> controller = Robolectric.buildActivity(LiveFansActivity.class, intent).setup();
        LiveFansActivity page = controller.get();
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand the found list back out.
        final RecyclerView[] list = {null};
        await(() -> {
            // The follow list is the pager's first page.
            View pageView = page.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : page.getSupportFragmentManager().getFragments().get(0).getView();
            list[0] = pageView == null ? null : pageView.findViewById(R.id.vRvFollow);
            // The fragment's view and the adapter may still be null while the request is pending;
            // a count of 2 means both seeded follows arrived.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2;
        });
        // RecyclerView only creates child views during layout, so the list is measured and laid
        // out at an exact 1080x1920 before getChildAt is used; without this it would return null.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        // Newest follow first: Anchor B follows back, Anchor A does not.
        View first = list[0].getChildAt(0);
        View second = list[0].getChildAt(1);
        assertEquals("Anchor B", ((TextView) first.findViewById(R.id.vTvFollowName)).getText().toString());
        assertEquals("相互关注", ((TextView) first.findViewById(R.id.vTvFollow)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.vTvConstellation).getVisibility());
        assertEquals("Anchor A", ((TextView) second.findViewById(R.id.vTvFollowName)).getText().toString());
        assertEquals("已关注", ((TextView) second.findViewById(R.id.vTvFollow)).getText().toString());
        // Runs the rest of the lifecycle so the page does not outlive the test.
        controller.pause().stop().destroy();
    }
}

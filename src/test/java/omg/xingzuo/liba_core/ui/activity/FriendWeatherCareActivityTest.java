/*
 * Logs out so the guest's records are used, seeds StandInBackend with one record r1 and
 * RemindCache with an active reminder for r1, then builds FriendWeatherCareActivity. The list is
 * measured and laid out by hand until a row appears, then the row is clicked. The test then checks
 * that both the cached entry and the row's switch read off.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import app.constellation.RemindCache;
import backend.IRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherBean;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;

@RunWith(RobolectricTestRunner.class)
public class FriendWeatherCareActivityTest {

    /** The friend list comes from the backend; a row click turns that friend's reminder off in the cache. */
    @Test
    public void rowClickTurnsOffThatFriendsReminder() throws Exception {
        // Logged out first, so the screen lists the guest records the backend keeps in
        // routes.records.
        app.login.LoginMsgHandler.getMsgHandler().logout(org.robolectric.RuntimeEnvironment.getApplication()); // a guest's records
        IRoutes routes = StandInBackend.start().area(IRoutes.class);
        // Same id as the cached reminder set next.
        routes.records.put(new JSONObject().put("id", "r1").put("name", "Ann").put("tag", "").put("gender", 0));
        // Set directly on the static cache before the activity is built, so the screen starts from
        // one reminder that is on.
        RemindCache.friendWeather = new RemindFriendWeatherBean(new ArrayList<>(Collections.singletonList(
                new RemindFriendWeatherData("r1", new ArrayList<>(), true))), true);

        FriendWeatherCareActivity activity = Robolectric.buildActivity(FriendWeatherCareActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_care);
        // The list is measured and laid out by hand each round, up to 500 rounds, until a row view
        // exists.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            Thread.sleep(10);
        }
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.vTvName)).getText().toString());

        list.getChildAt(0).performClick();

        // Read back from the static cache, since the click changes the cached entry itself.
        RemindFriendWeatherData friend = RemindCache.friendWeather.getRemindList().get(0);
        assertEquals("r1", friend.getRecordId());
        assertFalse(friend.isSingleOpen());
        // Laid out again before the switch is read, so the check sees the row after the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.vCbSwitch)).isChecked());
    }
}

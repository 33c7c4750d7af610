/*
 * Checks that FriendWeatherDetailActivity, started through its own start helper with a RecordData,
 * shows that record's name, weather title and score. The intent the helper starts is taken from
 * the application's shadow and used to build the activity. The test therefore covers both the
 * extras the helper writes and the screen's reading of them.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import omg.xingzuo.liba_core.R;

@RunWith(RobolectricTestRunner.class)
public class FriendWeatherDetailActivityTest {

    /** Opened as the friends' weather tab opens it, the screen shows the friend and the weather it was given. */
    @Test
    public void showsTheRecordItWasOpenedWith() {
        // The record carries an id, a name and a weather bean. Only the name, the bean's title
        // text and its score of 86 are checked on screen.
        RecordData friend = new RecordData();
        friend.setId("r1");
        friend.setName("Ann");
        friend.setWeatherBean(new FriendWeatherDetailBean(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), "", 86, new ArrayList<>(), "", 1, "Sunny days", 3, "1"));

        // Under Robolectric, start only records the intent. getNextStartedActivity removes it from
        // the queue, so it can be read only once.
        FriendWeatherDetailActivity.start(RuntimeEnvironment.getApplication(), friend);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        FriendWeatherDetailActivity activity = Robolectric.buildActivity(FriendWeatherDetailActivity.class, intent).setup().get();

        // The id comes back through getRecordData, so it shows the record passed through the
        // intent intact.
        assertEquals("r1", activity.getRecordData().getId());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.vTvName)).getText().toString());
        assertEquals("Sunny days", ((TextView) activity.findViewById(R.id.vTvTitle)).getText().toString());
        // The bean holds the score as the number 86, and the view shows it as the text "86".
        assertEquals("86", ((TextView) activity.findViewById(R.id.vTvScore)).getText().toString());
    }
}

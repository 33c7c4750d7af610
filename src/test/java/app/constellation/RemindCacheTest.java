package app.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivirel.liba_arouter_service.bean.RecordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import backend.StandInBackend;
import backend.WeatherRoutes;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherDateData;

@RunWith(RobolectricTestRunner.class)
public class RemindCacheTest {

    /** A new friend gets today's and tomorrow's weather, asked one after the other, each stored on its own date entry. */
    @Test
    public void friendRecordsFetchTheirWeatherInOneChain() throws Exception {
        WeatherRoutes routes = StandInBackend.start().area(WeatherRoutes.class);
        RecordData friend = new RecordData();
        friend.setId("r1");
        friend.setName("Ann");
        friend.setGender(0);
        // Cleared so the friend list is built fresh from this one record, not from a cache left by
        // an earlier test.
        RemindCache.friendWeather = null;

        RemindCache.instance.updateFriendRecords(Collections.singletonList(friend));
        List<RemindFriendWeatherDateData> dates = RemindCache.friendWeather.getRemindList().get(0).getDateData();
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so it gives
        // up after about five seconds. It waits on the second date because that weather is fetched
        // last.
        for (int i = 0; i < 500 && dates.get(1).getWeatherBean() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(2, dates.size());
        for (RemindFriendWeatherDateData date : dates) {
            assertNotNull(date.getWeatherBean());
            assertEquals("Ann " + date.getDate(), date.getWeatherBean().getYs_title());
        }
        // The last two queries are today's and then tomorrow's, in that order, which shows they
        // were asked one after the other.
        assertEquals("Ann " + dates.get(0).getDate(), routes.asked.get(routes.asked.size() - 2));
        assertEquals("Ann " + dates.get(1).getDate(), routes.asked.get(routes.asked.size() - 1));
    }
}

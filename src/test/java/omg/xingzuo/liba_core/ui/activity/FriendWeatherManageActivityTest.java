/*
 * Drives FriendWeatherManageActivity against the records list held by the IRoutes area of
 * StandInBackend. records logs out, clears RecordManager's listeners and load state, and replaces
 * the backend records under their lock, so each test starts from a known list. tearDown empties
 * that list again. await idles the main looper and lays out the RecyclerView until a condition
 * holds, because rows are bound only during layout. One test drags the first row below the third
 * and checks the backend order after pressing back. The other checks that edit mode is refused
 * when there are no records.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.constellation.RecordManager;
import app.constellation.ui.WeatherManageItemTouchCallback;
import backend.IRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;

/** Managing the friends' weather list: the records from the backend, a drag saved as the new order, no edit on an empty list. */
@RunWith(RobolectricTestRunner.class)
public class FriendWeatherManageActivityTest {

    /** Only these records of a guest, and RecordManager unloaded with no listener left by another screen. */
    private static IRoutes records(String... names) throws Exception {
        app.login.LoginMsgHandler.getMsgHandler().logout(org.robolectric.RuntimeEnvironment.getApplication());
        RecordManager.listeners.clear();
        RecordManager.loadState = -1;
        IRoutes routes = StandInBackend.start().area(IRoutes.class);
        // The clear and refill happen together with respect to any other code that synchronizes on
        // the same array.
        synchronized (routes.records) {
            // Entries are removed from the front until the array is empty, so the refill starts
            // from nothing.
            while (routes.records.length() > 0) {
                routes.records.remove(0);
            }
            for (int i = 0; i < names.length; i++) {
                // Ids are m0, m1, m2 in the order given. For example, records("Ann", "Bob", "Cid")
                // gives m0 Ann, m1 Bob and m2 Cid, and the drag test checks these ids.
                routes.records.put(new JSONObject().put("id", "m" + i).put("name", names[i]).put("tag", "").put("gender", 0));
            }
        }
        return routes;
    }

    /** The records are the backend's, shared with the other friend-weather tests. */
    @After
    public void tearDown() throws Exception {
        records();
    }

    private static void await(RecyclerView list, Callable<Boolean> done) throws Exception {
        // The loop runs up to 1000 rounds of 50 ms looper time plus 10 ms real sleep, then fails
        // with "no answer" if the condition still does not hold.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Measuring and laying out on each round makes RecyclerView bind new rows. Without it,
            // getChildCount stays 0 and findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    private static String name(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Returns null while the row has no bound holder, so a condition comparing names keeps
        // waiting instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.vTvName)).getText().toString();
    }

    @Test
    public void draggedOrderIsSavedOnLeaving() throws Exception {
        IRoutes routes = records("Ann", "Bob", "Cid");
        FriendWeatherManageActivity activity = Robolectric.buildActivity(FriendWeatherManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vRvFriendWeather);
        // Three children means all three records are bound and the drag targets exist.
        await(list, () -> list.getChildCount() == 3);
        assertEquals("Ann", name(list, 0));

        // Ann dragged below Cid, as ItemTouchHelper reports the move
        new WeatherManageItemTouchCallback(activity, 0, 0, 0)
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        // Moving row 0 to position 2 turns Ann, Bob, Cid into Bob, Cid, Ann, so Bob heads the
        // list.
        await(list, () -> "Bob".equals(name(list, 0)));
        // The order is checked only after leaving the screen, since leaving is the step that saves
        // it.
        activity.findViewById(R.id.vIvBack).performClick();

        await(list, activity::isFinishing);
        // The backend ids m1, m2, m0 are Bob, Cid, Ann, the dragged order.
        assertEquals("m1", routes.records.getJSONObject(0).getString("id"));
        assertEquals("m2", routes.records.getJSONObject(1).getString("id"));
        assertEquals("m0", routes.records.getJSONObject(2).getString("id"));
    }

    @Test
    public void emptyListRefusesEditMode() throws Exception {
        records();
        FriendWeatherManageActivity activity = Robolectric.buildActivity(FriendWeatherManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vRvFriendWeather);
        // One idle pass lets the empty load finish; there are no rows to wait for.
        ShadowLooper.idleMainLooper();
        // Tapping vTvRight asks for edit mode, which the empty list must refuse.
        activity.findViewById(R.id.vTvRight).performClick();

        assertEquals(activity.getString(R.string.constellation_no_friend_edit), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.vLlEdit).getVisibility());
        assertEquals(0, list.getChildCount());
    }
}

/*
 * Tests the live tab of the main screen end to end. StandInBackend is seeded with anchors, rooms,
 * follows and public questions, and MainScreens.open starts ConstellationMainActivity. The tests
 * then read the tab's MultiTypeAdapter items, tap cards in its nested lists and follow the intents
 * the main screen starts. The helpers measure and lay out the RecyclerViews by hand so there are
 * view holders to click. started() scans the started-activity queue for one screen, because the
 * main screen also starts others. setUp resets the LocalBroadcastManager singleton, and tearDown
 * closes every main screen and signs out, so one test's state does not reach the next.
 */
package omg.xingzuo.liba_live.ui.fragment;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog2.LoginDialog;
import app.live.binder.AnchorCardBinder;
import app.live.binder.CareBinder;
import app.live.binder.QuestionBinder;
import app.login.LoginMsgHandler;
import backend.AskRoutes;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import live.dialog.ConfirmDialog;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_core.ui.activity.MainScreens;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.activity.LiveAnchorActivity;
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity;

/** The main screen's live tab: followed anchors, live cards and the Q&A ticker; a card opens the room, a followed anchor's page, the minimised room's bubble. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /**
     * Plain host activity used only to sign in and to log out.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @Before
    public void setUp() throws Exception {
        // the main screens of earlier tests stay registered with the process-wide broadcast manager: a new one
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is private and static; setting it to null makes the next getInstance call
        // build a fresh manager.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        MainScreens.closeAll();
        // Logs out through the host so the next test starts signed out unless it signs in.
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /**
     * Measures and lays out at a width of 1080 and the given height with exact specs, so a
     * RecyclerView creates child views; the large heights used (10000, 2000) give every row and
     * card a view.
     */
    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * Advances the looper one second before clicking so delayed posts have run, then drains what
     * the click queued.
     */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the live tab of the main screen and waits for the live cards. */
    private static RecyclerView liveTab(ConstellationMainActivity main) throws Exception {
        // rb_live comes from the core module's R, while the list views come from the live module's
        // R.
        main.findViewById(omg.xingzuo.liba_core.R.id.rb_live).performClick();
        final RecyclerView[] rows = {null};
        await(() -> {
            // vRefresh is absent until the live tab's fragment is in place, hence the null check;
            // the inner list is looked up again on each poll.
            rows[0] = main.findViewById(R.id.vRefresh) == null ? null : (RecyclerView) main.findViewById(R.id.vRefresh).findViewById(R.id.vRvLive);
            // The wait ends only when the card row holds at least one card, which needs the room
            // list reply.
            return rows[0] != null && item(rows[0], AnchorCardBinder.AnchorItem.class) != null;
        });
        return rows[0];
    }

    /** The live tab's row of the given type that has content. */
    private static Object item(RecyclerView rows, Class<?> type) {
        // Returns the first adapter item of the type whose list is not empty; rows may be present
        // before their data arrives.
        for (Object item : ((MultiTypeAdapter) rows.getAdapter()).getItems()) {
            // Callers pass only these three row classes; any item that is neither an AnchorItem
            // nor a CareItem is treated as a QuestionItem.
            if (type.isInstance(item) && (item instanceof AnchorCardBinder.AnchorItem ? !((AnchorCardBinder.AnchorItem) item).list.isEmpty()
                    : item instanceof CareBinder.CareItem ? !((CareBinder.CareItem) item).cardList.isEmpty()
                    : !((QuestionBinder.QuestionItem) item).list.isEmpty())) {
                return item;
            }
        }
        return null;
    }

    /** Taps the first card of the inner list (innerId) in the given row. */
    private static void tapFirstCard(RecyclerView rows, Object item, int innerId) {
        // findViewHolderForAdapterPosition returns null for a row that has no view, so the outer
        // list is laid out tall first.
        layout(rows, 10000);
        View row = rows.findViewHolderForAdapterPosition(((MultiTypeAdapter) rows.getAdapter()).getItems().indexOf(item)).itemView;
        RecyclerView cards = row.findViewById(innerId);
        // The inner card list needs its own layout pass before its first child exists.
        layout(cards, 2000);
        tap(cards.getChildAt(0));
    }

    private static Intent started(Activity from, Class<?> screen) throws Exception {
        // the first one of that screen started since the last look (the main screen starts others on its own)
        final Intent[] found = {null};
        await(() -> {
            // Takes intents from the shadow queue until one matches; intents that do not match are
            // discarded, so a later call for the same screen only sees newer starts, and an intent
            // without a component never matches.
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aViewerSeesFollowedAnchorsLiveCardsAndAsksThenOpensARoomAndFollowsFromTheAnchorPage() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139051";
        LiveTestSupport.signIn(host, phone);
        // Seeds two anchors, a live room for 601 and a room that is not live for 602 (third
        // addRoom argument), a viewer following 602, and a public question from another phone
        // number, timestamped in seconds.
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        live.people.put(601L, new JSONObject().put("nickname", "Teacher Lin").put("constellation", "白羊座"));
        live.people.put(602L, new JSONObject().put("nickname", "Teacher Wang").put("constellation", "天秤座"));
        LiveFollowRoutes.Room stage = live.addRoom("601", "Tarot night", "1");
        live.addRoom("602", "Tomorrow's stars", "0");
        live.followsByPhone.put(phone, new ArrayList<>(List.of(602L)));
        backend.area(AskRoutes.class).asksByPhone.put("13900139052", new ArrayList<>(List.of(new JSONObject()
                .put("ask", "我的感情运如何").put("ask_timestamp", System.currentTimeMillis() / 1000).put("is_public", "1"))));

        ConstellationMainActivity main = MainScreens.open(new Intent());
        RecyclerView rows = liveTab(main);
        // The care and question rows fill independently of the cards, so the test waits until both
        // have content.
        await(() -> item(rows, CareBinder.CareItem.class) != null && item(rows, QuestionBinder.QuestionItem.class) != null);
        AnchorCardBinder.AnchorItem cards = (AnchorCardBinder.AnchorItem) item(rows, AnchorCardBinder.AnchorItem.class);
        // newest room first
        assertEquals(stage.id, cards.list.get(0).getId());
        assertEquals("Teacher Lin", cards.list.get(0).getNickname());
        CareBinder.CareItem followed = (CareBinder.CareItem) item(rows, CareBinder.CareItem.class);
        // The followed row lists anchor 602 even though its room is not live.
        assertEquals("602", followed.cardList.get(0).getUser_id());
        assertEquals("我的感情运如何", ((QuestionBinder.QuestionItem) item(rows, QuestionBinder.QuestionItem.class)).list.get(0).getAsk());

        // the live card opens its room
        tapFirstCard(rows, cards, R.id.vRvLive);
        // The room id travels in the "live_key_room_id" extra.
        assertEquals(stage.id, started(main, LiveRoomActivity.class).getStringExtra("live_key_room_id"));

        // the followed anchor is not live: the card opens the anchor's page, where the viewer unfollows and follows again
        tapFirstCard(rows, followed, R.id.vRvCare);
        // The anchor page is built from the intent the care card started.
        LiveAnchorActivity page = Robolectric.buildActivity(LiveAnchorActivity.class, started(main, LiveAnchorActivity.class)).setup().get();
        TextView care = page.findViewById(R.id.vTvCareAnchor);
        await(() -> "Teacher Wang".contentEquals(((TextView) page.findViewById(R.id.vTvName)).getText()));
        assertEquals(page.getString(R.string.xz_live_already_care), care.getText().toString());
        tap(care);
        await(() -> page.getString(R.string.xz_live_care).contentEquals(care.getText()));
        // Unfollowing empties this phone's follow list in the backend; following again puts back
        // exactly [602].
        assertTrue(live.followsByPhone.get(phone).isEmpty());
        tap(care);
        await(() -> page.getString(R.string.xz_live_already_care).contentEquals(care.getText()));
        assertEquals(List.of(602L), live.followsByPhone.get(phone));
    }

    @Test
    public void aGuestsTapOnALiveCardAsksForALogin() throws Exception {
        StandInBackend backend = StandInBackend.start();
        // Logs out explicitly so this test runs as a guest whatever ran before.
        LoginMsgHandler.getMsgHandler().logout(host);
        backend.area(LiveFollowRoutes.class).addRoom("601", "Tarot night", "1");

        ConstellationMainActivity main = MainScreens.open(new Intent());
        RecyclerView rows = liveTab(main);
        tapFirstCard(rows, item(rows, AnchorCardBinder.AnchorItem.class), R.id.vRvLive);
        // ShadowDialog lists every dialog shown so far, so the test filters for a LoginDialog that
        // is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginDialog && d.isShowing()));
        // Drains every intent the main screen started; none of them may open the room.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(main, LiveRoomActivity.class), next.getComponent());
        }
    }

    @Test
    public void aMinimisedRoomShowsItsBubbleOnTheMainScreenWhichLeadsBackIn() throws Exception {
        StandInBackend backend = StandInBackend.start();
        LiveTestSupport.signIn(host, "13900139053");
        LiveFollowRoutes.Room stage = backend.area(LiveFollowRoutes.class).addRoom("601", "Tarot night", "1");

        ConstellationMainActivity main = MainScreens.open(new Intent());
        RecyclerView rows = liveTab(main);
        tapFirstCard(rows, item(rows, AnchorCardBinder.AnchorItem.class), R.id.vRvLive);
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, started(main, LiveRoomActivity.class)).setup();
        LiveRoomActivity room = controller.get();
        // Waits until the room info has loaded before the room is left.
        await(() -> room.getLiveRoomPresenter().getLiveRoomInfo() != null);

        // leaving asks: minimise (the right button) or exit
        tap(room.findViewById(R.id.vIvClose));
        // Yes is the right button, the minimise choice; the room then finishes.
        tap(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog && d.isShowing()).findFirst().get().findViewById(R.id.vTvYes));
        assertTrue(room.isFinishing());
        // The room is taken through destroy, and its posts are drained, before the bubble is
        // checked.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        View bubble = main.findViewById(omg.xingzuo.liba_core.R.id.vCanDragContent);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        int[] at = new int[2];
        bubble.getLocationOnScreen(at);
        float x = at[0] + bubble.getWidth() / 2f;
        float y = at[1] + bubble.getHeight() / 2f;
        View drag = main.findViewById(omg.xingzuo.liba_core.R.id.vCanDragLayout);
        long now = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends a down and an up at the bubble's centre through the drag layout, 50 ms apart and
        // with no movement, so it is seen as a tap and the minimised room is reopened.
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(stage.id, started(main, LiveRoomActivity.class).getStringExtra("live_key_room_id"));
    }
}

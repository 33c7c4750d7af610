/*
 * Plays a viewer's session in LiveRoomActivity. enter() asks
 * LiveRoomActivity.Companion.startActivity for a room, waits for its callback, takes the intent
 * the host recorded, builds the room from it and waits for the presenter's room info. rows() lists
 * the class of each chat item in the message list. tap() advances the clock a second, clicks, and
 * then runs what the click posted. One test chats, likes, follows the anchor, gives a rose from a
 * single coin and then meets the no-balance prompt. The other shares the room and exits it.
 * tearDown signs the host out.
 */
package omg.xingzuo.liba_live.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.live.chat.binder.ChatCareBinder;
import app.live.chat.binder.LiveRoomChatLikeBinder;
import app.live.chat.binder.LiveRoomChatMsgTextBinder;
import app.live.chat.binder.LiveRoomChatShareBinder;
import app.login.LoginMsgHandler;
import backend.LiveFollowRoutes;
import backend.RechargeRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.R;

/** A viewer enters a live room from its card's call, chats, likes, follows the anchor and sends gifts. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /**
     * The callback receives whether entry is allowed. A null in entered means no answer yet, and
     * the lambda returns Unit.INSTANCE because the parameter is a Kotlin function type.
     */
    private LiveRoomActivity enter(String roomId) throws Exception {
        final Boolean[] entered = {null};
        LiveRoomActivity.Companion.startActivity(host, roomId, ok -> {
            entered[0] = ok;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> entered[0] != null);
        // Robolectric records the started intent on the host's shadow without launching anything,
        // so the room is built from that intent by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertTrue(entered[0]);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started).setup().get();
        await(() -> room.getLiveRoomPresenter().getLiveRoomInfo() != null);
        return room;
    }

    /**
     * Keeps duplicates and adapter order, so callers can count rows of one kind.
     */
    private static List<Class<?>> rows(LiveRoomActivity room) {
        List<Class<?>> types = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) ((RecyclerView) room.findViewById(R.id.vRvMsg)).getAdapter()).getItems()) {
            types.add(item.getClass());
        }
        return types;
    }

    private static void tap(View view) {
        // Moving the clock a second first means a click shortly after an earlier one is not made
        // too soon after it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void viewerChatsLikesFollowsAndSendsGifts() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139041");
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        live.people.put(501L, new JSONObject().put("nickname", "Teacher Lin").put("constellation", "白羊座"));
        // Room status "1" is the started state; the manager test sees a room move from "0" to "1"
        // on start and to "2" on end.
        LiveFollowRoutes.Room stage = live.addRoom("501", "Tarot night", "1");
        // one coin: enough for one rose
        backend.area(RechargeRoutes.class).coins.put(me, new int[]{1, 0});

        LiveRoomActivity room = enter(stage.id);
        // Entering registers exactly one visitor in the backend's room.
        assertEquals(1, stage.visitors.size());

        // two chat messages show as two rows, with the viewer as sender
        EditText input = room.findViewById(R.id.vEtInput);
        for (String text : new String[]{"你好", "今天运势如何"}) {
            input.setText(text);
            tap(room.findViewById(R.id.vTvInputSend));
        }
        List<Class<?>> rows = rows(room);
        // Counts only text rows, so the like, follow and other rows added around them do not
        // affect the figure.
        assertEquals(2, rows.stream().filter(LiveRoomChatMsgTextBinder.Item.class::equals).count());
        // a like shows its row
        tap(room.findViewById(R.id.vLoveView));
        assertTrue(rows(room).contains(LiveRoomChatLikeBinder.Item.class));

        // follow the anchor: the button goes, the "followed" row shows, the server keeps it
        tap(room.findViewById(R.id.vTvTeacherCare));
        // The follow button hides only after the server's answer, so this waits instead of
        // asserting at once.
        await(() -> room.findViewById(R.id.vTvTeacherCare).getVisibility() == View.GONE);
        assertTrue(rows(room).contains(ChatCareBinder.ChatCareItem.class));
        // The follow is stored under the phone, with 501 as the anchor id the room was created
        // for.
        assertEquals(List.of(501L), live.followsByPhone.get("13900139041"));

        // the rose (1 coin) is paid from the balance and its banner shows
        tap(room.findViewById(R.id.vIvBottomGift));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Sends without choosing, so the dialog's default gift is the one-coin rose.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vTvSend));
        await(() -> backend.area(RechargeRoutes.class).coins.get(me)[0] == 0);
        await(() -> ((TextView) room.findViewById(R.id.vTvGiftContent)).getText().toString().contains("玫瑰"));
        // given records how many gifts each viewer gave, and the rose counts as 1.
        assertEquals(Integer.valueOf(1), stage.given.get(me));

        // with no coins left the next gift asks for a recharge, whose packs are listed
        tap(room.findViewById(R.id.vIvBottomGift));
        Dialog gifts = ShadowDialog.getLatestDialog();
        tap(gifts.findViewById(R.id.vTvSend));
        // With a zero balance the send opens a tip dialog in place of paying, and that tip becomes
        // the latest dialog.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.xz_live_tip_no_balance), ((TextView) tip.findViewById(R.id.vTvContent)).getText().toString());
        tap(tip.findViewById(R.id.vTvYes));
        await(() -> {
            RecyclerView packs = ShadowDialog.getLatestDialog().findViewById(R.id.vRvPrice);
            // Six packs, the same count of tiers the recharge page lists.
            return packs != null && packs.getAdapter() != null && packs.getAdapter().getItemCount() == 6;
        });
        // Still 1, so the refused second gift was not recorded.
        assertEquals(Integer.valueOf(1), stage.given.get(me));
    }

    @Test
    public void viewerSharesTheRoomThenLeavesIt() throws Exception {
        StandInBackend backend = StandInBackend.start();
        LiveTestSupport.signIn(host, "13900139042");
        LiveFollowRoutes.Room stage = backend.area(LiveFollowRoutes.class).addRoom("501", "Tarot night", "1");
        LiveRoomActivity room = enter(stage.id);

        // the share sheet: a target closes it and the room gets the viewer's "shared" row
        tap(room.findViewById(R.id.vLlShareLive));
        // Found by content, because the sheet is not necessarily the latest dialog.
        Dialog share = showing(R.id.vTvWeChat);
        tap(share.findViewById(R.id.vTvWeChat));
        assertTrue(!share.isShowing());
        await(() -> rows(room).contains(LiveRoomChatShareBinder.Item.class));

        // leaving asks: minimise or exit (the left button); exit closes the room
        tap(room.findViewById(R.id.vIvClose));
        Dialog ask = showing(R.id.vTvNo);
        assertEquals(room.getString(R.string.xz_live_tip_exit_room), ((TextView) ask.findViewById(R.id.vTvContent)).getText().toString());
        tap(ask.findViewById(R.id.vTvNo));
        // Finishing without being minimised shows the left button chose exit and not minimise.
        assertTrue(room.isFinishing());
        assertTrue(!room.getLiveCorePresenter().isMinimized());
    }

    /** The showing dialog that holds the given view. */
    private static Dialog showing(int viewId) {
        // Takes the last matching dialog in the shown order, which is the most recent one. get()
        // throws when no showing dialog holds the view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(viewId) != null).reduce((a, b) -> b).get();
    }
}

/*
 * Drives a signed-in viewer through applying for a mic slot in a live room and withdrawing it,
 * checking each step both on the StandInBackend room's queue and on the room presenter's voice
 * status. The room is started through LiveRoomActivity.Companion.startActivity, whose callback
 * reports entry. The recorded intent is then built into a real activity, and mic controls are
 * tapped only after the room has joined its IM group. The controller is kept in a field so
 * tearDown can take the room through destroy and sign out, even when an assertion fails.
 */
package omg.xingzuo.liba_live.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static omg.xingzuo.liba_live.LiveTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import live.dialog.ConfirmDialog;
import live.dialog.StartConnectDialog;
import live.dialog.VoiceDialog;
import omg.xingzuo.liba_live.manage.LiveIMManage;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.R;

/** A viewer in a room applies for the mic (the room's free minutes) and cancels the application. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomVoiceTest {

    /**
     * Plain host activity used to sign in, to launch the room and to log out; JUnit makes a new
     * test instance for each test method, so each test gets its own host.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * Null until the room activity is built, so a test that fails before entering the room skips
     * the lifecycle calls in tearDown.
     */
    private ActivityController<LiveRoomActivity> opened;

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        // Drains the tasks posted during destroy before the session is logged out.
        ShadowLooper.idleMainLooper();
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /**
     * Advances the main looper by one second before clicking, so tasks posted with up to that
     * delay have run, then drains whatever the click queued.
     */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void viewerAppliesForTheMicAndCancels() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInBackend backend = StandInBackend.start();
        // signIn returns the viewer's id, which is the value the room's queue holds once the
        // application goes through.
        String me = LiveTestSupport.signIn(host, "13900139071");
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        live.people.put(502L, new JSONObject().put("nickname", "Teacher Wu").put("constellation", "双鱼座"));
        LiveFollowRoutes.Room stage = live.addRoom("502", "Ask the stars", "1");
        stage.freeTryMike = true;

        // One-slot array so the lambda can store the entry result; null means the callback has not
        // run yet, which is what await polls for.
        final Boolean[] entered = {null};
        LiveRoomActivity.Companion.startActivity(host, stage.id, ok -> {
            entered[0] = ok;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> entered[0] != null);
        // startActivity only records the intent on the host; setup() on the built controller runs
        // create through resume, so the room actually loads.
        opened = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        LiveRoomActivity room = opened.get();
        // in the room once it has joined its IM group
        await(() -> stage.group().equals(LiveIMManage.INSTANCE.getCurrentGroupId()));

        // apply: the connect dialog, then the queue holds the viewer
        tap(room.findViewById(R.id.vIvBottomVoiceGo));
        tap(shown(StartConnectDialog.class).findViewById(R.id.vTvConnect));
        // Both checks are needed: the queue shows the backend received the request, and voice
        // status 1 shows the presenter took the answer.
        await(() -> stage.queue.contains(me) && room.getLiveRoomPresenter().getVoiceStatus() == 1);

        // cancel from the queue list: confirmed, the queue is empty again
        tap(room.findViewById(R.id.vTvVoiceList));
        tap(shown(VoiceDialog.class).findViewById(R.id.vTvGoVoice));
        // Cancelling takes two dialogs: the queue list's button, then the confirmation's yes
        // button.
        tap(shown(ConfirmDialog.class).findViewById(R.id.vTvYes));
        await(() -> stage.queue.isEmpty() && room.getLiveRoomPresenter().getVoiceStatus() == 0);
        // Withdrawing from the queue leaves nobody on the mic.
        assertEquals(List.of(), stage.onMic);
        // At least one message sent through the room routes carries message_type 5.
        assertTrue(live.sent.stream().anyMatch(m -> m.optInt("message_type") == 5));
    }
}

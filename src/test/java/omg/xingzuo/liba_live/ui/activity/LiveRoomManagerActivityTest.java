/*
 * Drives the anchor's side: the studio page LiveRoomManagerActivity and the room an anchor runs.
 * open() builds each page and keeps its controller so tearDown can destroy it. post() acts as a
 * second user's app by sending HTTP calls straight to the backend with a host header. input()
 * fills and confirms the text dialog. The tests cover, in turn, the studio's broadcast time with
 * its income and mic history pages; a start, a mic applicant accepted, a notice, quiet mode and
 * the end summary; and two pictures from picked records sent as photo rows, with their uploads
 * compared to the cached files.
 */
package omg.xingzuo.liba_live.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static omg.xingzuo.liba_live.LiveTestSupport.rows;
import static omg.xingzuo.liba_live.LiveTestSupport.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.constellation.RecordManager;
import app.dialog2.MessageDialog;
import app.live.chat.binder.ChatCustomPhotoBinder;
import app.login.LoginMsgHandler;
import backend.AccountRoutes;
import backend.BackendRedirect;
import backend.IRoutes;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import live.dialog.ConfirmDialog;
import live.dialog.UserDialog;
import omg.xingzuo.liba_core.ui.activity.RecordManageActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.dialog.LiveInputInfoDialog;
import omg.xingzuo.liba_live.ui.widget.ConstellationView;

/**
 * The anchor's studio (time, income, mic history, start) and room (an applicant accepted, a notice, quiet mode, the end;
 * the "more" panel's 星盘 and 运势 of a picked record).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomManagerActivityTest {

    /**
     * Used only as the Context for signing in and the host that starts a room.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * Every page this test built, in order, so tearDown can close them all even if the test fails
     * halfway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // the rooms leave the IM stand-in's listeners (static) as closing them does
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Runs what the destroyed pages posted before the account is signed out.
        ShadowLooper.idleMainLooper();
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Another user's phone, as their own app would send it (this process runs one app). */
    private static String post(StandInBackend backend, String host, String path, String token, FormBody body) throws Exception {
        // The ORIGINAL_HOST header names the host the app would have called, for the backend to
        // route the path by, and the token header is added only when there is a token. The call
        // runs synchronously on the test thread.
        Request.Builder request = new Request.Builder().url(backend.url() + path).post(body).header(BackendRedirect.ORIGINAL_HOST, host);
        if (token != null) {
            request.header("access-token", token);
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void input(String text) {
        // The input dialog is looked up by type among the shown dialogs, so it must already be
        // open.
        Dialog dialog = shown(LiveInputInfoDialog.class);
        ((EditText) dialog.findViewById(R.id.vEtInput)).setText(text);
        tap(dialog.findViewById(R.id.vTvConfirm));
    }

    /** The studio once its info has come (the start button shows only for a room). */
    private LiveRoomManagerActivity studio() throws Exception {
        // A null intent builds the studio with the default one.
        LiveRoomManagerActivity studio = open(LiveRoomManagerActivity.class, null);
        // The income entry shows only once the studio's info has arrived, so it marks the page as
        // loaded.
        await(() -> studio.findViewById(R.id.vTvIncome).getVisibility() == View.VISIBLE);
        return studio;
    }

    @Test
    public void studioKeepsItsTimeAndListsIncomeAndMicHistory() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139063");
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        // Status "2" marks an ended room, so the studio must not offer a start.
        live.addRoom(me, "My first live", "2");
        // One income entry with all the fields the row reads, so the income list should show
        // exactly one row.
        live.incomes.put(me, new ArrayList<>(List.of(new JSONObject().put("avatar", "").put("nickname", "Amy").put("gift_name", "玫瑰").put("gift_id", 1)
                .put("reward_amount", "1").put("type", 1).put("id", 1).put("user_id", 7).put("mike_duration", 0).put("created_at", "2026-12-01 20:00:00"))));
        // One mic-history entry, expected as one row in the link history list.
        live.mikeHistory.put(me, new ArrayList<>(List.of(new JSONObject().put("avatar", "").put("nickname", "Amy").put("id", 1).put("sitting", 1)
                .put("user_id", 7).put("created_at", "2026-12-01 20:10:00"))));

        LiveRoomManagerActivity studio = studio();
        // an ended room offers no start
        assertEquals(View.GONE, studio.findViewById(R.id.vTvStartLive).getVisibility());
        tap(studio.findViewById(R.id.vEtStartTime));
        input("每晚八点");
        // The studio shows the saved time only after the server accepts it, and the backend keeps
        // it in the studio's broadcast_time.
        await(() -> "每晚八点".equals(((TextView) studio.findViewById(R.id.vTvBaseContent)).getText().toString()));
        assertEquals("每晚八点", live.studios.get(me).optString("broadcast_time"));

        tap(studio.findViewById(R.id.vTvIncome));
        // The studio only records the intent, so the income page is built from it by hand, as with
        // every page opened below.
        LiveIncomeActivity income = open(LiveIncomeActivity.class, shadowOf(studio).getNextStartedActivity());
        await(() -> rows(income, R.id.vRvIncome) == 1);
        tap(studio.findViewById(R.id.vTvHistory));
        LiveLinkHistoryActivity history = open(LiveLinkHistoryActivity.class, shadowOf(studio).getNextStartedActivity());
        await(() -> rows(history, R.id.vRvLink) == 1);
    }

    @Test
    public void anchorStartsAcceptsAnApplicantPostsANoticeGoesQuietAndEnds() throws Exception {
        // Grants RECORD_AUDIO to the application before any page opens, so any check of it by the
        // studio or room finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139061");
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        // Status "0" is a room not yet started, so the studio shows its start button.
        LiveFollowRoutes.Room stage = live.addRoom(me, "My first live", "0");

        // the studio starts the approved room
        LiveRoomManagerActivity studio = studio();
        tap(studio.findViewById(R.id.vTvStartLive));
        // Starting finishes the studio, and the backend then marks the room "1".
        await(studio::isFinishing);
        assertEquals("1", stage.status);
        LiveRoomActivity room = open(LiveRoomActivity.class, shadowOf(studio).getNextStartedActivity());
        // the anchor's bar shows once the room has joined its IM group
        await(() -> room.findViewById(R.id.vllBottomAnchor).getVisibility() == View.VISIBLE);
        assertTrue(room.getLiveRoomPresenter().isAnchor());

        // a viewer applies for the mic from their phone: the anchor is asked, and accepting puts them on the mic
        String phone = "13900139062";
        // Asks the backend for an SMS code for the viewer's phone; AccountRoutes.lastCode reads it
        // back for the login below.
        post(backend, "api.orders.example", "/auth/sms", null, new FormBody.Builder().add("phone", phone).build());
        String login = post(backend, "api.orders.example", "/auth/user/quick", null, new FormBody.Builder().add("phone", phone)
                .add("code", backend.area(AccountRoutes.class).lastCode(phone)).build());
        // The login answer's data field is Base64 of a JSON object, and its access_token
        // authorises the viewer's apply call.
        String token = new JSONObject(new String(Base64.getDecoder().decode(new JSONObject(login).getString("data")), "UTF-8")).getString("access_token");
        // lid is the room id, so this queues the viewer for the mic in this room.
        post(backend, "api.starapp.example", "/live/room/sitting/apply", token, new FormBody.Builder().add("lid", stage.id).build());
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UserDialog && d.isShowing()));
        tap(shown(UserDialog.class).findViewById(R.id.vTvYes));
        // Accepting moves the applicant from the queue to the mic, which the waits on the backend
        // and on the room's voice-sequence list both confirm.
        await(() -> stage.onMic.size() == 1 && rows(room, R.id.vRvVoiceSequence) == 1);
        assertTrue(stage.queue.isEmpty());

        // the notice reaches the room through its IM group, and the notice icon shows it
        tap(room.findViewById(R.id.vIvBottomAnchorNotice));
        input("今晚聊塔罗");
        // Waits for the announcement to reach the presenter's room info, which the IM message
        // updates, and only then checks the stored copy.
        await(() -> "今晚聊塔罗".equals(room.getLiveRoomPresenter().getLiveRoomInfo().getAnnouncement()));
        assertEquals("今晚聊塔罗", stage.announcement);
        tap(room.findViewById(R.id.vIvNotice));
        // The notice icon opens a PopupWindow, and Robolectric keeps the latest one on the
        // application's shadow.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("今晚聊塔罗", ((TextView) notice.getContentView().findViewById(R.id.vTvNotice)).getText().toString());

        // quiet mode on shows the mute mark, off hides it
        tap(room.findViewById(R.id.vIvBottomAnchorVoice));
        // Each tap toggles quiet mode, and the state is checked in the room info, on the mute mark
        // and on the backend.
        await(() -> "on".equals(room.getLiveRoomPresenter().getLiveRoomInfo().getQuiet_mode()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.vIvMute).getVisibility());
        assertEquals("on", stage.quietMode);
        tap(room.findViewById(R.id.vIvBottomAnchorVoice));
        await(() -> "off".equals(room.getLiveRoomPresenter().getLiveRoomInfo().getQuiet_mode()));
        assertEquals(View.GONE, room.findViewById(R.id.vIvMute).getVisibility());
        assertEquals("off", stage.quietMode);

        // back asks to end the live; confirming closes it and opens the summary
        room.onBackPressed();
        // Runs the posted work that shows the confirm dialog before it is looked up.
        ShadowLooper.idleMainLooper();
        tap(shown(ConfirmDialog.class).findViewById(R.id.vTvYes));
        await(room::isFinishing);
        assertEquals("2", stage.status);
        LiveEndActivity summary = open(LiveEndActivity.class, shadowOf(room).getNextStartedActivity());
        // One connection, the single applicant accepted above.
        await(() -> "1".equals(((TextView) summary.findViewById(R.id.vTvConnectNum)).getText().toString()));
        // the anchor's summary is on screen, the viewer's part is not
        assertTrue(summary.findViewById(R.id.vTvConnectNum).isShown());
        assertTrue(summary.findViewById(R.id.vTvLiveTime).isShown());
        assertEquals(View.GONE, summary.findViewById(R.id.vNsvUser).getVisibility());
    }

    @Test
    public void anchorSendsTheChartAndTheBaziOfPickedRecords() throws Exception {
        // RecordManager holds listeners and a load state in static fields, and a -1 load state is
        // what pick() waits to see again when loading ends.
        RecordManager.listeners.clear(); // pages of earlier tests
        RecordManager.loadState = -1;
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139071");
        // Two records for the signed-in phone. The picker lists three rows, with these records at
        // positions 1 and 2, which is how pick() addresses them.
        backend.area(IRoutes.class).recordsByPhone.put("13900139071", new JSONArray()
                .put(new JSONObject().put("id", "r1").put("name", "Ann").put("gender", 0).put("birthday", 631152000L)
                        .put("birth_province", "广东省").put("birth_city", "广州市").put("birth_area", "天河区"))
                .put(new JSONObject().put("id", "r2").put("name", "Bob").put("gender", 1).put("birthday", 946728000L)
                        .put("birth_province", "北京市").put("birth_city", "北京市").put("birth_area", "东城区")));
        // The signed-in account owns this started room, so entering it gives the anchor's bar and
        // panel.
        LiveFollowRoutes.Room stage = backend.area(LiveFollowRoutes.class).addRoom(me, "Chart night", "1");
        Boolean[] entered = {null};
        LiveRoomActivity.Companion.startActivity(host, stage.id, ok -> {
            entered[0] = ok;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> entered[0] != null);
        LiveRoomActivity room = open(LiveRoomActivity.class, shadowOf(host).getNextStartedActivity());
        await(() -> room.findViewById(R.id.vllBottomAnchor).getVisibility() == View.VISIBLE);

        // the chart the room draws off-screen: its inflater hands it on while its own layout is inflated into it
        List<ConstellationView> charts = new ArrayList<>();
        // Factory2 is called for every view inflated into a parent, so a ConstellationView that
        // inflates its own layout turns up as that parent and is recorded. Returning null leaves
        // inflation to the normal path.
        LayoutInflater.from(room).setPrivateFactory(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                if (parent instanceof ConstellationView) {
                    charts.add((ConstellationView) parent);
                }
                return null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return null;
            }
        });

        // 星盘 with Ann's record, then 运势 with Bob's: each ends as a photo row of its own kind
        pick(room, 2, 1);
        await(() -> photos(room).size() == 1);
        pick(room, 3, 2);
        await(() -> photos(room).size() == 2);
        // The type field tells the two kinds of photo row apart: 1 for the chart, 2 for the
        // reading.
        assertEquals(1, photos(room).get(0).type);
        assertEquals(2, photos(room).get(1).type);
        // the picture's planet table has the Sun in Ann's sign (born 1990-01-01)
        View sun = ((RecyclerView) charts.get(0).findViewById(R.id.vRvStartInfo)).getChildAt(0);
        assertEquals("太阳", ((TextView) sun.findViewById(R.id.vTvGongwei)).getText().toString());
        assertEquals("摩羯座", ((TextView) sun.findViewById(R.id.vTvConstellation)).getText().toString());
        // each photo's url serves the picture the app uploaded
        String[] sent = {"img/constellation-screenShort.jpg", "img/bazi-screenShort.jpg"};
        for (int i = 0; i < 2; i++) {
            // Reads the uploaded picture back through the row's url and closes the stream
            // afterwards.
            try (InputStream served = new URL(photos(room).get(i).photoUrl).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(room.getCacheDir(), sent[i]).toPath()), served.readAllBytes());
            }
        }
    }

    /** Taps the panel's item, picks the record row in the record screen, and hands its result back to the room. */
    private void pick(LiveRoomActivity room, int item, int row) throws Exception {
        // the panel stand-in opens no panel: the grid shows as the panel would show it
        RecyclerView panel = room.findViewById(R.id.vRvPower);
        // Measuring with 0 is an UNSPECIFIED spec, and the layout at 1080x400 creates the grid's
        // children so getChildAt(item) can be clicked.
        panel.setVisibility(View.VISIBLE);
        panel.measure(0, 0);
        panel.layout(0, 0, 1080, 400);
        panel.getChildAt(item).performClick();
        // The panel item starts the record screen for a result, which Robolectric records on the
        // room's shadow.
        ShadowActivity.IntentForResult asked = shadowOf(room).getNextStartedActivityForResult();
        // is_choose must be set, or the record screen would not return a picked record.
        assertTrue(asked.intent.getBooleanExtra("is_choose", false));
        RecordManageActivity picker = open(RecordManageActivity.class, asked.intent);
        // The record screen's views come from the core module, so its own R class is needed.
        RecyclerView rows = picker.findViewById(omg.xingzuo.liba_core.R.id.rv);
        await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            // Re-measures on every poll so rows loaded since the last round get views, and waits
            // for the load state to return to -1.
            return rows.getChildCount() == 3 && RecordManager.loadState == -1;
        });
        // Clicking a row asks for confirmation through a MessageDialog, and confirming finishes
        // the picker with its result.
        rows.getChildAt(row).findViewById(omg.xingzuo.liba_core.R.id.ll_item).performClick();
        shown(MessageDialog.class).findViewById(omg.xingzuo.liba_core.R.id.vTvYes).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities built separately, so the picker's
        // result code and data are handed to the room by hand.
        shadowOf(room).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Keeps only the photo rows, in list order, so index 0 is the first picture sent.
     */
    private static List<ChatCustomPhotoBinder.ChatCustomPhotoItem> photos(LiveRoomActivity room) {
        List<ChatCustomPhotoBinder.ChatCustomPhotoItem> photos = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) ((RecyclerView) room.findViewById(R.id.vRvMsg)).getAdapter()).getItems()) {
            if (item instanceof ChatCustomPhotoBinder.ChatCustomPhotoItem) {
                photos.add((ChatCustomPhotoBinder.ChatCustomPhotoItem) item);
            }
        }
        return photos;
    }
}

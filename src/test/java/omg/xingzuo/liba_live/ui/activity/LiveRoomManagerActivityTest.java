package omg.xingzuo.liba_live.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import backend.AccountRoutes;
import backend.BackendRedirect;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.R;

/** An anchor starts the live from the studio, sees a viewer's mic application arrive, and ends the live to its summary. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomManagerActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /** Another user's phone, as their own app would send it (this process runs one app). */
    private static String post(StandInBackend backend, String host, String path, String token, FormBody body) throws Exception {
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

    @Test
    public void anchorStartsSeesAnApplicantAndEndsTheLive() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139061");
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        LiveFollowRoutes.Room stage = live.addRoom(me, "My first live", "0");

        // the studio offers to start the approved room
        LiveRoomManagerActivity studio = Robolectric.buildActivity(LiveRoomManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> studio.findViewById(R.id.vTvStartLive).getVisibility() == View.VISIBLE);
        tap(studio.findViewById(R.id.vTvStartLive));
        await(studio::isFinishing);
        assertEquals("1", stage.status);
        Intent started = shadowOf(studio).getNextStartedActivity();
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started).setup().get();
        await(() -> room.getLiveRoomPresenter().getLiveRoomInfo() != null);
        assertTrue(room.getLiveRoomPresenter().isAnchor());

        // a viewer applies for the mic from their phone: the anchor's queue shows them
        String phone = "13900139062";
        post(backend, "api.orders.example", "/auth/sms", null, new FormBody.Builder().add("phone", phone).build());
        String login = post(backend, "api.orders.example", "/auth/user/quick", null, new FormBody.Builder().add("phone", phone)
                .add("code", backend.area(AccountRoutes.class).lastCode(phone)).build());
        String token = new JSONObject(new String(Base64.getDecoder().decode(new JSONObject(login).getString("data")), "UTF-8")).getString("access_token");
        post(backend, "api.starapp.example", "/live/room/sitting/apply", token, new FormBody.Builder().add("lid", stage.id).add("live_id", stage.id).build());
        await(() -> ((RecyclerView) room.findViewById(R.id.vRvVoiceSequence)).getAdapter().getItemCount() == 1);

        // back asks to end the live; confirming closes it and opens the summary
        room.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vTvYes));
        await(room::isFinishing);
        assertEquals("2", stage.status);
        Intent end = shadowOf(room).getNextStartedActivity();
        LiveEndActivity summary = Robolectric.buildActivity(LiveEndActivity.class, end).setup().get();
        await(() -> "0".equals(((TextView) summary.findViewById(R.id.vTvConnectNum)).getText().toString()));
        assertEquals("0", ((TextView) summary.findViewById(R.id.vTvSeeCount)).getText().toString());
    }
}

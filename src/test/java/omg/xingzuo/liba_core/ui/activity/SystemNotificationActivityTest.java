package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.constellation.MessageApi;
import app.login.LoginMsgHandler;
import backend.AccountRoutes;
import backend.MessageRoutes;
import backend.StandInBackend;
import http.callback.StringCallback;
import http.model.ApiResponse;
import lib.common.tools.base.kit.LoginUtils;
import login.request.AccountApi;
import login.result.AuthPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.SystemNotificationPresenter;

/** The system messages page lists the account's messages; the manage menu marks the unread ones read. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
        MessageApi.messages = null;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    private void signIn(String phone) throws Exception {
        final boolean[] sent = {false};
        new AuthPresenter().sendSmsCode(host, null, null, phone, true, new AuthPresenter.SmsCodeListener() {
            @Override
            public void onCaptchaLoaded(Bitmap bitmap, String key) {
            }

            @Override
            public void onSmsSuccess() {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        final String[] data = {null};
        AccountApi.login(host, true, phone, StandInBackend.start().area(AccountRoutes.class).lastCode(phone), new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                data[0] = response.body;
            }
        });
        await(() -> data[0] != null);
        String decoded = LoginUtils.decodeResponse(new JSONObject(data[0]).getString("data"));
        LoginMsgHandler.getMsgHandler().saveLogin(host, decoded, LoginUtils.parseTokenModel(decoded));
    }

    private static JSONObject message(String id, int read) throws Exception {
        return new JSONObject().put("push_id", id).put("action", "1").put("actioncontent", "").put("created_at", "0")
                .put("desc", "desc " + id).put("is_read", read).put("title", "title " + id).put("updated_at", "1700000000").put("user_id", "u");
    }

    @Test
    public void listsTheMessagesAndMarksTheUnreadOnesRead() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139021";
        signIn(phone);
        List<JSONObject> kept = new ArrayList<>();
        kept.add(message("21", 0));
        kept.add(message("22", 1));
        kept.add(message("23", 0));
        backend.area(MessageRoutes.class).messagesByPhone.put(phone, kept);

        SystemNotificationActivity activity = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        await(() -> activity.messages.size() == 3);

        activity.topBar.topBarView.getRightButton().performClick();
        SystemNotificationPresenter presenter = (SystemNotificationPresenter) activity.presenter;
        presenter.popupWindow.getContentView().findViewById(R.id.vTvRead).performClick();
        await(() -> kept.get(0).getInt("is_read") == 1 && kept.get(2).getInt("is_read") == 1);
        await(() -> activity.messages.get(0).is_read() == 1 && activity.messages.get(2).is_read() == 1);
        assertEquals(1, kept.get(1).getInt("is_read"));
    }
}

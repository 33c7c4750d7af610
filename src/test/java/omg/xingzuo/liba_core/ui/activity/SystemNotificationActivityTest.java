package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.constellation.MessageApi;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.MessageRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.SystemNotificationPresenter;

/** The system messages page lists the account's messages; the manage menu marks the unread ones read. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
        // Clears MessageApi's static list so the next test starts without this account's messages.
        MessageApi.messages = null;
    }

    /**
     * One message in the backend's stored form; is_read is 0 for unread and 1 for read, and the id
     * also sets the title and description.
     */
    private static JSONObject message(String id, int read) throws Exception {
        return new JSONObject().put("push_id", id).put("action", "1").put("actioncontent", "").put("created_at", "0")
                .put("desc", "desc " + id).put("is_read", read).put("title", "title " + id).put("updated_at", "1700000000").put("user_id", "u");
    }

    @Test
    public void listsTheMessagesAndMarksTheUnreadOnesRead() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139021";
        SignIn.phone(host, phone);
        List<JSONObject> kept = new ArrayList<>();
        kept.add(message("21", 0));
        kept.add(message("22", 1));
        kept.add(message("23", 0));
        // The backend keeps this very list, so its read marking shows through kept.
        backend.area(MessageRoutes.class).messagesByPhone.put(phone, kept);

        SystemNotificationActivity activity = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        SignIn.await(() -> activity.messages.size() == 3);

        activity.topBar.topBarView.getRightButton().performClick();
        SystemNotificationPresenter presenter = (SystemNotificationPresenter) activity.presenter;
        presenter.popupWindow.getContentView().findViewById(R.id.vTvRead).performClick();
        // Waits first on the backend's stored flags, then on the screen's items, for messages 21
        // and 23.
        SignIn.await(() -> kept.get(0).getInt("is_read") == 1 && kept.get(2).getInt("is_read") == 1);
        SignIn.await(() -> activity.messages.get(0).is_read() == 1 && activity.messages.get(2).is_read() == 1);
        assertEquals(1, kept.get(1).getInt("is_read"));
    }
}

/*
 * Signs a phone number in against a backend started for the test and gives that account three
 * unread messages. It then fetches, marks read and deletes through MessageApi, checking both the
 * static cached list and a fresh fetch. Every API call answers through a callback, so each step
 * blocks in SignIn.await until that callback has set its flag or filled its list. The login and
 * the static MessageApi.messages cache outlive a test, which is why tearDown resets both.
 */
package app.constellation;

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

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.MessageRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.bean.SystemMessageData;

/** The signed-in account's system messages: fetched, marked read, deleted, as the message pages do. */
@RunWith(RobolectricTestRunner.class)
public class MessageApiTest {

    /**
     * create() alone is enough here: the activity only serves as a Context for sign-in and logout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        // Logging out and clearing the static cache keep the next test from starting signed in or
        // holding this test's messages.
        LoginMsgHandler.getMsgHandler().logout(activity);
        MessageApi.messages = null;
    }

    private static JSONObject message(String id) throws Exception {
        // Builds one row in the shape the backend serves. is_read 0 makes every seeded message
        // start unread.
        return new JSONObject().put("push_id", id).put("action", "1").put("actioncontent", "").put("created_at", "0")
                .put("desc", "desc " + id).put("is_read", 0).put("title", "title " + id).put("updated_at", "0").put("user_id", "u");
    }

    private List<SystemMessageData> fetch() throws Exception {
        final List<SystemMessageData> answer = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final. The wait ends only when onFinish has run.
        final boolean[] finished = {false};
        MessageApi.instance.fetchMessages(new SystemMessageCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onSuccess(List<SystemMessageData> messages) {
                answer.addAll(messages);
            }
        });
        SignIn.await(() -> finished[0]);
        return answer;
    }

    @Test
    public void readAndDeletedMessagesShowInTheCachedListAndOnTheServer() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139002";
        SignIn.phone(activity, phone);
        List<JSONObject> kept = new ArrayList<>();
        kept.add(message("11"));
        kept.add(message("12"));
        kept.add(message("13"));
        // The messages are keyed by the signed-in phone, so they are served only to this account.
        backend.area(MessageRoutes.class).messagesByPhone.put(phone, kept);

        assertEquals(3, fetch().size());

        final List<String> read = new ArrayList<>();
        // Ids are joined with "###". onMessage is expected to hand back the same joined string.
        MessageApi.instance.markRead("11###13", new StatusCallback() {
            @Override
            public void onFail(String error) {
                read.add("fail " + error);
            }

            @Override
            public void onMessage(String ids) {
                read.add(ids);
            }

            @Override
            public void onRetry() {
            }
        });
        SignIn.await(() -> !read.isEmpty());
        assertEquals("11###13", read.get(0));
        // The cached list is expected to be updated after the call: 11 and 13 now read as 1, while
        // 12 stays 0.
        for (SystemMessageData data : MessageApi.messages) {
            assertEquals(data.getPush_id().equals("12") ? 0 : 1, data.is_read());
        }

        final List<String> deleted = new ArrayList<>();
        MessageApi.instance.deleteMessages("12", new ConstellationListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onChanged(String ids) {
                deleted.add(ids);
            }

            @Override
            public void onSelected(String error) {
                deleted.add("error " + error);
            }
        });
        SignIn.await(() -> !deleted.isEmpty());
        assertEquals("12", deleted.get(0));

        // A fresh fetch from the backend shows that 12 is gone, leaving 2 rows, and that the read
        // marks on 11 and 13 were kept on the server.
        List<SystemMessageData> after = fetch();
        assertEquals(2, after.size());
        for (SystemMessageData data : after) {
            assertEquals(1, data.is_read());
        }
    }
}

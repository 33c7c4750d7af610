package omg.xingzuo.liba_live.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.live.core.LoginCallback;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A room message sent through LiveIMManage after the IM login carries its sender; the server's messages reach the room's listener. */
@RunWith(RobolectricTestRunner.class)
public class LiveIMManageTest {

    @Test
    public void customMessageReachesRoomListener() {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        List<Boolean> loggedIn = new ArrayList<>();
        V2TIMManager.getInstance().login("u42", "sig42", new LoginCallback("u42", "sig42", (ok, msg) -> {
            loggedIn.add((Boolean) ok);
            return kotlin.Unit.INSTANCE;
        }));
        assertEquals(List.of(true), loggedIn);
        assertEquals("u42", LiveIMManage.INSTANCE.getImUserId());

        V2TIMManager.getInstance().joinGroup("room-7", "", null);
        List<String> received = new ArrayList<>();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                received.add(msg.getSender() + ":" + new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8));
            }
        });
        List<V2TIMMessage> shown = new ArrayList<>();
        LiveIMManage.INSTANCE.sendCustomMessage("{\"type\":\"like\"}", "room-7", true, m -> {
            shown.add(m);
            return kotlin.Unit.INSTANCE;
        });
        // The created message already names its sender, for the row shown before the send; the
        // service does not hand it back to its own sender.
        assertEquals(1, shown.size());
        assertEquals("u42", shown.get(0).getSender());
        assertTrue(shown.get(0).isSelf());
        assertTrue(received.isEmpty());
        // What the server sends to the room reaches the listener on the main thread.
        V2TIMManager.getMessageManager().receiveFromServer("room-7", "admin", "{\"message_type\":13}".getBytes(StandardCharsets.UTF_8));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("admin:{\"message_type\":13}"), received);
    }
}

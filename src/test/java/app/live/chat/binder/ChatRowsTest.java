/*
 * Signs user u7 into the Tencent IM SDK, joins a group and sends a like message through the live
 * IM manager, keeping the message its callback returns. That one message then backs two rows of a
 * multitype list driven by the like binder. The row without host info is labelled as self. The row
 * with host info is labelled as the anchor's and named after the host. A tap on the first row's
 * name and a tap on the second row's icon must each reach the binder's callback, in that order.
 */
package app.live.chat.binder;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.core.LoginCallback;
import com.drakeet.multitype.MultiTypeAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo;
import omg.xingzuo.liba_live.manage.LiveIMManage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A like sent to the room shows as a chat row: the sender's own row is labelled as self,
 * and a tap on the name hands (is-anchor, user id, avatar, nickname) to the room's user callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {

    @Test
    public void likeRowShowsSenderAndReportsItsTap() {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        // The Kotlin lambdas return Unit.INSTANCE because a Java caller must return the Unit value
        // explicitly.
        V2TIMManager.getInstance().login("u7", "sig7", new LoginCallback("u7", "sig7", (ok, msg) -> Unit.INSTANCE));
        V2TIMManager.getInstance().joinGroup("room-9", "", null);
        List<V2TIMMessage> received = new ArrayList<>();
        // The custom payload goes to the joined group, and the callback hands back the message
        // that was sent.
        LiveIMManage.INSTANCE.sendCustomMessage("{\"type\":3}", "room-9", false, m -> {
            received.add(m);
            return Unit.INSTANCE;
        });
        // Exactly one message arrived, so index 0 exists in the uses below.
        assertEquals(1, received.size());

        List<String> taps = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(LiveRoomChatLikeBinder.Item.class, new LiveRoomChatLikeBinder((anchor, id, avatar, name) -> {
            taps.add(anchor + "|" + id + "|" + name);
            return Unit.INSTANCE;
        }));
        LiveRoomInfoHostInfo host = new LiveRoomInfoHostInfo("https://img.example/a.png", "Teacher Lin", "10", "1", false);
        List<Object> rows = new ArrayList<>();
        // A null host makes the row the sender's own; the same message with host info makes it the
        // anchor's.
        rows.add(new LiveRoomChatLikeBinder.Item(received.get(0), null));
        rows.add(new LiveRoomChatLikeBinder.Item(received.get(0), host));
        adapter.setItems(rows);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));

        // Holders are created and bound by hand instead of through layout; the RecyclerView only
        // serves as their parent.
        RecyclerView.ViewHolder own = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(own, 0);
        TextView ownType = own.itemView.findViewById(R.id.vTvType);
        assertEquals("我", ownType.getText().toString());
        own.itemView.findViewById(R.id.vTvName).performClick();

        RecyclerView.ViewHolder anchorRow = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(anchorRow, 1);
        assertEquals("主播", ((TextView) anchorRow.itemView.findViewById(R.id.vTvType)).getText().toString());
        assertEquals("Teacher Lin", ((TextView) anchorRow.itemView.findViewById(R.id.vTvName)).getText().toString());
        // On this row the tap goes to the icon instead of the name, and it must reach the same
        // callback.
        anchorRow.itemView.findViewById(R.id.vIvIcon).performClick();

        V2TIMMessage sent = received.get(0);
        // A null nickname is expected to arrive at the callback as an empty string.
        String nick = sent.getNickName() == null ? "" : sent.getNickName();
        // Both taps carry the sender's id, u7, whichever row was tapped. Only the anchor flag
        // differs: false for the own row and true for the anchor row.
        assertEquals(List.of("false|u7|" + nick, "true|u7|" + nick), taps);
    }
}

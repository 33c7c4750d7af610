/*
 * Covers the ask orders of a freshly signed-in phone. setUp gives each test a new phone, registers
 * teacher t1 in AskRoutes, and stores two asks, a1 and a2, under that phone. tearDown logs the
 * account out again. The first test adds AskOrderFragment to a bare FragmentActivity, checks the
 * rows, then taps the first row and builds AskResultActivity from the intent it started. The
 * second test opens AskTeacherActivity directly with the teacher's id.
 */
package omg.xingzuo.liba_core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.constellation.adapter.AskOrderAdapter;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.AskRoutes;
import backend.StandInBackend;
import h.a.b.a.d.askresult.AskResultMainBinder;
import omg.xingzuo.liba_core.bean.AskOrderMainData;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskResultActivity;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskTeacherActivity;

/**
 * The ask orders of a signed-in account: the order tab's list (AskOrderFragment), a row opening
 * the order's question and answer (AskResultActivity), and the teacher's page (AskTeacherActivity),
 * against the stand-in backend's ask service.
 */
@RunWith(RobolectricTestRunner.class)
public class AskOrderFragmentTest {

    /**
     * Static, so it keeps counting across the tests of one run; each setUp pre-increments it to
     * sign in a phone no earlier test used.
     */
    private static int phones;

    private FragmentActivity host;
    private AskRoutes asks;
    private String phone;

    @Before
    public void setUp() throws Exception {
        StandInBackend backend = StandInBackend.start();
        asks = backend.area(AskRoutes.class);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With phones at 0 before the first test, this gives 13600136500 + 1 = "13600136501"; the
        // next test gets "13600136502".
        phone = String.valueOf(13600136500L + ++phones);
        SignIn.phone(host, phone);
        // The teacher page reads nickname, score and year from this object. Its introduce is read
        // back through the copy nested into an ask.
        JSONObject teacher = new JSONObject().put("id", "t1").put("nickname", "星语老师").put("score", "4.5")
                .put("answers", "120").put("year", "6").put("introduce", "十年占星");
        asks.teachers.put("t1", teacher);
        List<JSONObject> mine = new ArrayList<>();
        mine.add(ask("a1", "1", "我的事业什么时候有起色？"));
        mine.add(ask("a2", "2", "今年的感情运如何？"));
        // a1 is stored first and a2 second. Per the assertions below, status "1" renders as 已提问
        // and "2" as 已回答.
        asks.asksByPhone.put(phone, mine);
    }

    @After
    public void tearDown() {
        // Logging out after each test means the next setUp's sign-in starts without a signed-in
        // account.
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /**
     * Builds one ask row. Every row has price "9.9", answering teacher t1 and a 30-second media
     * length, and its media_id is a URL ending in the ask id.
     */
    private static JSONObject ask(String id, String status, String question) throws Exception {
        return new JSONObject().put("id", id).put("status", status).put("ask", question).put("ask_money", "9.9")
                .put("ask_timestamp", "1700000000").put("ask_time", "1700000000").put("answer_uid", "t1")
                .put("answer_time", "1700003600").put("media_time", "30").put("media_id", "https://media.example/" + id);
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theAccountsAsksListNewestFirstAndARowOpensItsAnswer() throws Exception {
        // the answered ask carries its teacher and a refund with a complaint
        asks.asksByPhone.get(phone).get(1).put("teacher", asks.teachers.get("t1")).put("after_sale", new JSONObject()
                .put("id", "r1").put("complaint", true).put("over", false).put("reminders", false).put("reminders_begin", false));
        // The nested teacher and after_sale are put onto a2 before the fragment exists, so its
        // first load already sees them.
        AskOrderFragment fragment = new AskOrderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.requireView().findViewById(R.id.vRvOrder);
        // Waits for two adapter items and also two laid-out child views, so getChildAt below
        // returns real rows.
        SignIn.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Row 0 is a2, the ask stored second.
        View newest = list.getChildAt(0);
        assertEquals("今年的感情运如何？", textOf(newest, R.id.vTvQuestion));
        assertEquals("已回答", textOf(newest, R.id.vTvStatus));
        // ask_money "9.9" is shown as "¥9.9/位".
        assertEquals("¥9.9/位", textOf(newest, R.id.vTvPrice));
        assertEquals("已提问", textOf(list.getChildAt(1), R.id.vTvStatus));
        // The adapter's first item keeps the nested teacher object, so the introduce put at the
        // top reads back as "十年占星".
        assertEquals("十年占星", ((AskOrderMainData) ((AskOrderAdapter) list.getAdapter()).items.get(0)).getTeacher().getIntroduce());

        newest.performClick();
        // getNextStartedActivity removes the intent it returns, so the row tap is read only once.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AskResultActivity.class.getName(), opened.getComponent().getClassName());
        // The row passes the ask's id, here "a2", under "key_id".
        assertEquals("a2", opened.getStringExtra("key_id"));

        AskResultActivity result = Robolectric.buildActivity(AskResultActivity.class, opened).setup().get();
        final RecyclerView rows = result.findViewById(R.id.vRvResult);
        // The result list has two rows: the question row, then the answer row.
        SignIn.await(() -> rows.getChildCount() == 2);
        assertEquals("今年的感情运如何？", textOf(rows.getChildAt(0), R.id.vTvQuestion));
        assertEquals("星语老师", textOf(rows.getChildAt(1), R.id.vTvName));
        // media_time "30" is shown as "30s".
        assertEquals("30s", textOf(rows.getChildAt(1), R.id.vTvVoice));
        // The first entry of result.items is a MainItem wrapping the order data, including the
        // nested teacher and after_sale.
        AskResultOrderData answered = ((AskResultMainBinder.MainItem) result.items.get(0)).askResultOrderData;
        assertEquals("十年占星", answered.getTeacher().getIntroduce());
        assertTrue(answered.getAfter_sale().getComplaint());
    }

    @Test
    public void theTeachersPageShowsTheKeptTeacher() throws Exception {
        // The teacher page takes the teacher's id, "t1", under the same "key_id" extra.
        Intent intent = new Intent(host, AskTeacherActivity.class).putExtra("key_id", "t1");
        AskTeacherActivity page = Robolectric.buildActivity(AskTeacherActivity.class, intent).setup().get();
        final TextView name = page.findViewById(R.id.vTvName);
        // The name view starts empty, so a non-empty name means the teacher has loaded.
        SignIn.await(() -> name.getText().length() > 0);
        assertEquals("星语老师", name.getText().toString());
        // Score "4.5" is shown as "4.5分"; year "6" becomes "从业年限6   擅长", with three spaces before
        // 擅长.
        assertEquals("4.5分", ((TextView) page.findViewById(R.id.vTvScore)).getText().toString());
        assertEquals("从业年限6   擅长", ((TextView) page.findViewById(R.id.vTvPower)).getText().toString());
        assertNotNull(page.findViewById(R.id.vTagFlowLayout));
    }
}

/*
 * Signs in on the dice screen and waits for its twelve house dice. It then taps the start button
 * three times with 600 ms looper pauses: the first tap switches the label, the second stops on a
 * sign, and the third starts the result screen. The result screen is built from that started
 * intent and waits until the meanings end with the sign's title. A typed question and the WeChat
 * tap add exactly one order to AskRoutes. The result screen then starts a view intent on the
 * order's pay page, while PayRoutes still holds that order as unpaid.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.await;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.next;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.signIn;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog2.PayDiceDialog;
import backend.AskRoutes;
import backend.PayRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;

/**
 * Astro dice against the stand-in backend: the three dice roll a sign, a planet and a house from
 * the backend's faces, the result page shows their meanings, and a typed question is ordered: its pay page
 * opens and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AstroDiceTest {

    @Test
    public void theRolledDiceAreReadAndTheQuestionIsOrdered() throws Exception {
        AskRoutes asks = StandInBackend.start().area(AskRoutes.class);
        AskConstellationActivity dice = Robolectric.buildActivity(AskConstellationActivity.class).setup().get();
        signIn(dice, "13700137012");
        // No roll is attempted until the screen's palaceDices list has filled to twelve entries.
        await(() -> dice.palaceDices.size() == 12);

        TextView start = dice.findViewById(R.id.vTvStart);
        start.performClick();
        // The first tap changes the label to the xz_start_shaizi text straight away, with no wait.
        assertEquals(dice.getString(R.string.xz_start_shaizi), start.getText().toString());
        // Lets the first roll's delayed work run, so the second tap meets a roll in progress.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        start.performClick();
        // The second tap is awaited until the label becomes xz_sz_read; by then vTvSzXz shows the
        // rolled sign's title.
        await(() -> dice.getString(R.string.xz_sz_read).equals(start.getText().toString()));
        assertEquals(dice.starBean.getTitle(), ((TextView) dice.findViewById(R.id.vTvSzXz)).getText().toString());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The third tap, on the read label, starts the result screen; next() takes that started
        // intent.
        start.performClick();
        Intent read = next(dice);
        assertEquals(AskConstellationResultActivity.class.getName(), read.getComponent().getClassName());

        // The result activity is built from the exact intent the dice screen started, so it
        // receives whatever extras the dice screen put there.
        AskConstellationResultActivity result = Robolectric.buildActivity(AskConstellationResultActivity.class, read).setup().get();
        TextView mean = result.findViewById(R.id.vTvDiceMean);
        await(() -> mean.getText().toString().endsWith(dice.starBean.getTitle()));

        ((EditText) result.findViewById(R.id.vEtQuestion)).setText("今年适合换工作吗");
        // Gives the typed question 600 ms of looper time before the ask tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        result.findViewById(R.id.vTvAsk).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDiceDialog);
        // The order count is read before the pay tap, so the new order is expected at index
        // before, the single appended entry.
        int before = asks.orders.size();
        pay.findViewById(R.id.vTvPayWeChat).performClick();
        await(() -> asks.orders.size() == before + 1);
        JSONObject order = asks.orders.get(before);
        assertTrue(order.getString("ask").endsWith("今年适合换工作吗"));
        // astr_ids joins the sign, house and planet ids with commas in that order. For example,
        // ids 3, 7 and 2 give "3,7,2".
        assertEquals(dice.starBean.getId() + "," + dice.palaceBean.getId() + "," + dice.planetBean.getId(), order.getString("astr_ids"));
        assertEquals("174", order.getString("id"));

        // the pay step finds the order on the orders host: its pay page opens, and it stays unpaid
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        // The pay page is opened as an ACTION_VIEW intent whose data ends with "/pay/" plus the
        // order's out_trade_no.
        Intent page = next(result);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/pay/" + order.getString("out_trade_no")));
        // PayRoutes keys its orders by out_trade_no; nothing in the test pays, so the status is
        // still "unpaid".
        assertEquals("unpaid", StandInBackend.start().area(PayRoutes.class).orders.get(order.getString("out_trade_no")).getString("status"));
    }
}

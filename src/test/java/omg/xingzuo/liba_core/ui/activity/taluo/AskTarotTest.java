package omg.xingzuo.liba_core.ui.activity.taluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import app.dialog2.PayDiceDialog;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.AskRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_base.widget.taluo.TarotCardSuperView;
import omg.xingzuo.liba_base.widget.taluo.TurnPlateLayout;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskPaySuccessActivity;

/**
 * Ask tarot, as a signed-in user goes through it against the stand-in backend: a category on the
 * turn-plate, one of its questions, three cards picked from the shuffled spread, their reading with
 * a typed question, and the order for a teacher's answer, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AskTarotTest {

    /**
     * At most 300 passes, each advancing the main looper clock by 100 ms and sleeping 10 ms, so up
     * to 30 s of timed work can run before the final assert.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /**
     * Signs in by phone, then asks the handler to check login state, and waits until userInfo is
     * set, so later screens see a loaded user.
     */
    public static void signIn(Activity activity, String phone) throws Exception {
        SignIn.phone(activity, phone);
        LoginMsgHandler.getMsgHandler().checkLoginState(activity, success -> { });
        await(() -> LoginMsgHandler.getMsgHandler().userInfo != null);
    }

    /**
     * Removes the next started intent from the shadow queue; each call consumes one, so two calls
     * in a row return different intents.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void threeCardsAreReadAndTheQuestionIsOrderedUnpaid() throws Exception {
        AskRoutes asks = StandInBackend.start().area(AskRoutes.class);
        Activity plate = Robolectric.buildActivity(TaLuoCompilationsActivity.class).setup().get();
        signIn(plate, "13700137011");
        // Lets 600 ms of timed work on the plate run before its children are clicked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        ((TurnPlateLayout) plate.findViewById(R.id.vTurnPlateLayout)).getChildAt(1).performClick();
        Intent category = next(plate);
        // Child 1 of the plate opens category type 1.
        assertEquals(1, category.getIntExtra("type", -1));
        Activity questions = Robolectric.buildActivity(TaLuoChooseQuestionActivity.class, category).setup().get();
        assertEquals(plate.getString(R.string.xz_taluo_lasw), ((TextView) questions.findViewById(R.id.vTvTitle)).getText().toString());
        RecyclerView list = questions.findViewById(R.id.vRvContent);
        list.measure(0, 0);
        // A 1000 by 2000 layout creates the rows, so row 0 can be clicked.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent draw = next(questions);

        // shuffle, then pick three cards: each flies into its slot
        TaLuoCardActivity cards = Robolectric.buildActivity(TaLuoCardActivity.class, draw).setup().get();
        // The card screen's three drawn cards must arrive from the backend first.
        await(() -> cards.drawnCards.size() == 3);
        cards.findViewById(R.id.vTvGo).performClick();
        TarotCardSuperView spread = cards.findViewById(R.id.vTarotCardSuperView);
        // After Go, the card area must be visible at full alpha and the spread must accept clicks
        // before any pick.
        await(() -> cards.findViewById(R.id.vLlCard).getVisibility() == View.VISIBLE && cards.findViewById(R.id.vLlCard).getAlpha() == 1f);
        await(() -> spread.clickEnabled);
        for (int i = 0; i < 3; i++) {
            // Spread children 10, 11 and 12 are picked in turn. Each pick is waited on until the
            // selected count reaches 1, 2 and then 3, so one pick never starts during another's
            // flight.
            spread.getChildAt(10 + i).performClick();
            // Effectively final copy so the lambda can capture it.
            int picked = i + 1;
            await(() -> cards.selectedCount == picked);
        }
        assertEquals(View.VISIBLE, cards.findViewById(R.id.vLlRead).getVisibility());
        cards.findViewById(R.id.vTvRead).performClick();
        Intent reading = next(cards);
        // The reading intent carries the drawn ids joined by commas in draw order; ids 5, 12 and
        // 40 would give "5,12,40".
        String ids = cards.drawnCards.get(0).getId() + "," + cards.drawnCards.get(1).getId() + "," + cards.drawnCards.get(2).getId();
        assertEquals(ids, reading.getStringExtra("key_id"));

        // the reading shows the first card; an empty question is refused
        TaLuoWenActivity wen = Robolectric.buildActivity(TaLuoWenActivity.class, reading).setup().get();
        TextView result = wen.findViewById(R.id.vTvResult);
        // The reading first shows the first drawn card's name.
        await(() -> result.getText().toString().equals(cards.drawnCards.get(0).getName()));
        // Both real time and looper time pass before the first ask click, so checks based on
        // either clock see time go by.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        wen.findViewById(R.id.vTvAsk).performClick();
        assertEquals(wen.getString(R.string.xz_input_question), ShadowToast.getTextOfLatestToast());
        // An empty question must not open the pay dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDiceDialog);

        ((EditText) wen.findViewById(R.id.vEtQuestion)).setText("我们会有结果吗");
        // Time passes again before the second ask click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        wen.findViewById(R.id.vTvAsk).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDiceDialog);
        // Taken just before paying, so the new order is at index before.
        int before = asks.orders.size();
        pay.findViewById(R.id.vTvPayAliPay).performClick();
        await(() -> asks.orders.size() == before + 1);
        JSONObject order = asks.orders.get(before);
        assertEquals("我们会有结果吗", order.getString("ask"));
        assertEquals(ids, order.getString("tarot_ids"));
        // The order asks three teachers; the count is sent as a string.
        assertEquals("3", order.getString("teacher_num"));
        // The order stays unpaid, so the next started activity must not be the paid page.
        assertFalse(next(wen) != null && AskPaySuccessActivity.class.getName().equals(next(wen).getComponent().getClassName()));

        // the paid page's own button opens the orders
        Activity paid = Robolectric.buildActivity(AskPaySuccessActivity.class).setup().get();
        paid.findViewById(R.id.vTvSeeOrder).performClick();
        assertEquals("omg.xingzuo.liba_core.ui.activity.OrderActivity", next(paid).getComponent().getClassName());
    }

    /** A short slow drag off the front category turns the plate back onto it. */
    @Test
    public void aShortDragSnapsBackToTheFrontCategory() throws Exception {
        Activity screen = Robolectric.buildActivity(TaLuoCompilationsActivity.class).setup().get();
        TurnPlateLayout plate = screen.findViewById(R.id.vTurnPlateLayout);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // a fifth of a step (90 degrees for four categories), in the top corner where no card is
        float shift = plate.radiusX * 18 / 180;
        // Down, move and up at 0, 1000 and 2000 ms make a slow drag, so no fling carries the plate
        // further.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 5 + shift, 5, 0));
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5 + shift, 5, 0));
        // Right after release, the plate sits at the dragged 18 degrees.
        assertEquals(18, plate.currentAngle, 0.01);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After 600 ms of animation it has turned back to 0, the front category.
        assertEquals(0, plate.currentAngle, 0.01);
    }
}

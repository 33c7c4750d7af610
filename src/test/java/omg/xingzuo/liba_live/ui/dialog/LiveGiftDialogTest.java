/*
 * Checks how LiveGiftDialog shows the balance and its two exits: sending the selected gift and
 * going to recharge. The first dialog gets ten gifts and a balance of 12.345. The second gets one
 * gift and a zero balance. Both dialogs share the same sent list and recharge counter, so the
 * second half also shows that recharging sends no gift.
 */
package omg.xingzuo.liba_live.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveGiftData;

@RunWith(RobolectricTestRunner.class)
public class LiveGiftDialogTest {

    /**
     * Gift whose id is "g" followed by i, with i as text in the fourth and eighth constructor
     * arguments; the other arguments are empty or "1".
     */
    private static LiveGiftData gift(int i) {
        return new LiveGiftData("", "g" + i, "gift " + i, String.valueOf(i), "1", "", "", String.valueOf(i), false);
    }

    @Test
    public void showsTheBalanceAndSendsTheChosenGift() {
        Activity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> sent = new ArrayList<>();
        // Array so the lambdas can count recharge taps.
        final int[] recharge = {0};
        // 10 gifts: two pages, the first gift chosen at the start
        List<LiveGiftData> gifts = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            gifts.add(gift(i));
        }
        LiveGiftDialog dialog = new LiveGiftDialog(page, 12.345, gifts,
                () -> { recharge[0]++; return Unit.INSTANCE; },
                g -> { sent.add(g.getId()); return Unit.INSTANCE; });
        dialog.show();
        // Runs posted work so the balance text is set before it is read.
        ShadowLooper.idleMainLooper();
        String balance = ((TextView) dialog.findViewById(R.id.vTvRecharge)).getText().toString();
        // 12.345 is shown rounded to two decimals; the message argument prints the actual text if
        // the check fails.
        assertTrue(balance, balance.contains("12.35"));

        // No gift is tapped, so the gift sent is the first one, g1, which is preselected.
        dialog.findViewById(R.id.vTvSend).performClick();
        assertEquals(Collections.singletonList("g1"), sent);
        assertFalse(dialog.isShowing());

        LiveGiftDialog again = new LiveGiftDialog(page, 0.0, Collections.singletonList(gift(1)),
                () -> { recharge[0]++; return Unit.INSTANCE; },
                g -> { sent.add(g.getId()); return Unit.INSTANCE; });
        again.show();
        // The balance view doubles as the recharge button and calls the recharge callback.
        again.findViewById(R.id.vTvRecharge).performClick();
        assertEquals(1, recharge[0]);
        // The send count is still one, from the first dialog: recharging sends nothing and closes
        // the dialog.
        assertEquals(1, sent.size());
        assertFalse(again.isShowing());
    }
}

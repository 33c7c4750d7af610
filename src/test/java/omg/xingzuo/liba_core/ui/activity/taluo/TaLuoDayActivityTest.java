/*
 * Drives the daily tarot screen from a signed-in phone through the "go" tap and a 600 ms looper
 * pause to the card tap. It then waits until the reading text ends with the ",现在" suffix. It
 * checks that the card id the activity holds equals the card TarotRoutes recorded for that phone,
 * and that the reading is longer than the suffix alone.
 */
package omg.xingzuo.liba_core.ui.activity.taluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.await;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.signIn;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import backend.TarotRoutes;
import omg.xingzuo.liba_core.R;

/**
 * The older daily card: after "go" the card draws today's card for the account from the stand-in
 * backend and shows its reading; the account's card of the day is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class TaLuoDayActivityTest {

    @Test
    public void theCardDrawsAndShowsTodaysCard() throws Exception {
        TarotRoutes tarot = StandInBackend.start().area(TarotRoutes.class);
        TaLuoDayActivity day = Robolectric.buildActivity(TaLuoDayActivity.class).setup().get();
        signIn(day, "13700137013");
        day.findViewById(R.id.vTvGo).performClick();
        // Runs 600 ms of the main looper's delayed work, which the "go" tap may have scheduled,
        // before the card is tapped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        day.findViewById(R.id.vIvCard).performClick();
        TextView result = day.findViewById(R.id.vTvResult);
        await(() -> result.getText().toString().endsWith(",现在"));
        // The keys of dayCards begin with the phone and "@". The loop keeps the last key that
        // matches; if none matches, key stays null.
        String key = null;
        for (String k : tarot.dayCards.keySet()) {
            if (k.startsWith("13700137013@")) {
                key = k;
            }
        }
        assertEquals(day.cardId, tarot.dayCards.get(key));
        // A text longer than ",现在" means the reading itself was filled in, not just the suffix.
        assertTrue(result.getText().length() > ",现在".length());
    }
}

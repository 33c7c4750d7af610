/*
 * Opens TarotMeanActivity with StandInBackend and waits until the suit list has two entries. After
 * a forced layout it reads the first suit's title and its nested card list. It then taps the first
 * card and polls the fragment manager for the MeanDialog that tap shows, checking the dialog's
 * title and how many meaning rows it holds.
 */
package com.evnozo.tarot_lib.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.example.tarot_lib.R;

import app.tarot.dialog.MeanDialog;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class TarotMeanActivityTest {

    @BeforeClass
    public static void backend() {
        StandInBackend.start();
    }

    @Test
    public void listsTheSuitsAndATappedCardShowsItsMeanings() throws Exception {
        TarotMeanActivity activity = Robolectric.buildActivity(TarotMeanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vRecyclerView);
        // Up to 300 polls 10 ms apart; the loop ends early once the adapter exists with at least
        // two suits.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView has no child views, so getChildAt(0) would
        // return null.
        layout(list);
        View firstSuit = list.getChildAt(0);
        assertEquals("大阿卡纳", ((TextView) firstSuit.findViewById(R.id.vTvTitle)).getText().toString());
        RecyclerView cards = firstSuit.findViewById(R.id.vRvTarot);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(4, cards.getAdapter().getItemCount());
        // The nested card list also needs a layout before its first child can be clicked.
        layout(cards);

        // The fool: symbol and reading always, then love, reversed and career (it has no wealth text).
        cards.getChildAt(0).performClick();
        MeanDialog dialog = null;
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            dialog = shownDialog(activity);
            // The dialog can be attached before its rows arrive, so the loop also waits for a
            // non-empty adapter.
            if (dialog != null && dialog.adapter.getItemCount() > 0) break;
            Thread.sleep(10);
        }
        assertNotNull(dialog);
        assertEquals("愚者", dialog.title);
        assertEquals(5, dialog.adapter.getItemCount());
    }

    private static void layout(View view) {
        // Both specs are EXACTLY, so the view takes a fixed 1080 by 1920 whatever its layout
        // params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static MeanDialog shownDialog(TarotMeanActivity activity) {
        // Returns the first MeanDialog among the activity's fragments, or null while none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeanDialog) {
                return (MeanDialog) f;
            }
        }
        return null;
    }
}

/*
 * Walks the sign-pair picker. Tapping grid items fills the two sides, and the send button shows
 * only while both are filled. Send starts ToolsConstellationResultActivity, whose subtitle shows
 * the score the backend returns for the pair. The result helper can reuse the sent intent with
 * other extras to load a second pair without going back through the picker.
 */
package com.velviria.tools_lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.constellation.databinding.ConstellationBinding;
import app.constellation.databinding.ConstellationResultBinding;
import backend.StandInBackend;

/** Sign pair: two picked signs open the result, which shows the stand-in's match of that pair. */
@RunWith(RobolectricTestRunner.class)
public class ConstellationActivityTest {

    /**
     * Measures and lays out the grid at 1080 by 3000 px so the holder at this position exists. It
     * then runs the click's posted work so the labels and the send button have changed before the
     * caller checks them.
     */
    private static void tapSign(ConstellationBinding binding, int position) {
        binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        binding.recyclerView.layout(0, 0, 1080, 3000);
        binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 300 rounds, each an idle pass plus 10 ms of sleep, until the subtitle has text.
     * Unlike an await it does not fail on timeout, so a missing answer shows up later as an
     * unequal subtitle.
     */
    private static ConstellationResultBinding result(Intent intent) throws Exception {
        ToolsConstellationResultActivity page = Robolectric.buildActivity(ToolsConstellationResultActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && page.viewBinding.subtitleText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return page.viewBinding;
    }

    @Test
    public void twoPickedSignsOpenTheirMatch() throws Exception {
        StandInBackend.start();
        ConstellationActivity page = Robolectric.buildActivity(ConstellationActivity.class).setup().get();
        ConstellationBinding binding = page.viewBinding;
        // After this single pick only one side is filled, as the next check shows.
        tapSign(binding, 4);
        // one side picked: no result yet
        assertEquals(View.GONE, binding.sendButton.getVisibility());
        // Judging by the labels checked below, position 4 ended up on the right side and position
        // 8, picked after this icon tap, on the left.
        binding.leftIcon.performClick();
        tapSign(binding, 8);
        assertEquals("狮子座", binding.rightLabel.getText().toString());
        assertEquals("射手座", binding.leftLabel.getText().toString());
        assertEquals(View.VISIBLE, binding.sendButton.getVisibility());
        binding.sendButton.performClick();

        Intent sent = shadowOf(page).getNextStartedActivity();
        ConstellationResultBinding lionArcher = result(sent);
        assertEquals("狮子座", lionArcher.descriptionText.getText().toString());
        // "90" is the score the backend returns for this picked pair; the result list for it has
        // four rows.
        assertEquals("90", lionArcher.subtitleText.getText().toString());
        assertEquals(4, lionArcher.resultList.getAdapter().getItemCount());

        // The result screen reads the pair from the "constellationYou" and "constellationOther"
        // extras, so replacing them with 1 and 2 loads another pair, scored "65".
        ConstellationResultBinding bullTwins = result(new Intent(sent).putExtra("constellationYou", 1).putExtra("constellationOther", 2));
        assertEquals("65", bullTwins.subtitleText.getText().toString());

        // clearing one side hides send again, so no result opens with a missing sign
        binding.rightIcon.performClick();
        assertEquals(View.GONE, binding.sendButton.getVisibility());
    }
}

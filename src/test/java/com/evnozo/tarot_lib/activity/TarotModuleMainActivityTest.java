/*
 * Clicks the week-and-day entry on TarotModuleMainActivity, checks that the started intent targets
 * TarotWeekAndDayActivity, and launches that activity with the same intent. It then waits for five
 * rows and lays out both the list and the nested list of the know-more row, so their children
 * exist to be read.
 */
package com.evnozo.tarot_lib.activity;

import static org.junit.Assert.assertEquals;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.await;
import static omg.xingzuo.liba_core.ui.activity.taluo.AskTarotTest.next;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tarot_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;

/**
 * The tarot module's menu opens the day and week fate, whose list shows the day's card and readings
 * from the stand-in backend, and the spreads to know more in the last row.
 */
@RunWith(RobolectricTestRunner.class)
public class TarotModuleMainActivityTest {

    @Test
    public void theMenuOpensTheDayFateWithItsKnowMoreRow() throws Exception {
        // Started in the test itself, since this class has no @BeforeClass.
        StandInBackend.start();
        Activity menu = Robolectric.buildActivity(TarotModuleMainActivity.class).setup().get();
        menu.findViewById(R.id.vStvTarotWeekAndDay).performClick();
        // next, borrowed from AskTarotTest, yields the intent the menu just started.
        Intent open = next(menu);
        assertEquals(TarotWeekAndDayActivity.class.getName(), open.getComponent().getClassName());

        Activity fate = Robolectric.buildActivity(TarotWeekAndDayActivity.class, open).setup().get();
        RecyclerView list = fate.findViewById(R.id.vRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // measure(0, 0) passes UNSPECIFIED specs; the 20000 pixel layout height leaves room for
        // all five rows, so child 4 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // Index 4 is the last of the five rows, the know-more row.
        RecyclerView more = list.getChildAt(4).findViewById(R.id.vRvMoreList);
        more.measure(0, 0);
        more.layout(0, 0, 1080, 4000);
        assertEquals(6, more.getAdapter().getItemCount());
        assertEquals("TA对我是什么感觉", ((TextView) more.getChildAt(0).findViewById(R.id.vTvTitle)).getText().toString());
    }
}

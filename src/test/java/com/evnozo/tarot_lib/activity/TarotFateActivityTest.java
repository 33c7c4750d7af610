/*
 * Drives TarotFateActivity against StandInBackend, which is started once for the class. The first
 * test counts the five tabs and then clicks the emotion and career tabs in turn. For each tab it
 * waits for the resumed fate fragment of the shown page to fill its list, then reads the first
 * spread's title after a forced layout. A pager page number maps to a tarot group one lower, so
 * shownList matches fragments on getTarotGroup() == page - 1. The second test signs in with a
 * profile and expects the activity to open on page 0, the natal page, then waits for the natal
 * card texts; its finally block logs out so the profile does not carry into other tests.
 */
package com.evnozo.tarot_lib.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.example.tarot_lib.R;
import com.example.tarot_lib.databinding.TarotActivityFateBinding;

import backend.StandInBackend;
import backend.TarotRoutes;

@RunWith(RobolectricTestRunner.class)
public class TarotFateActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once before all tests, so the fate lists have a backend to fetch from.
        StandInBackend.start();
    }

    @Test
    public void opensWithFiveTabsAndTheSecondShowsItsGroupsSpreads() throws Exception {
        ActivityController<TarotFateActivity> controller = Robolectric.buildActivity(TarotFateActivity.class).setup();
        TarotFateActivity activity = controller.get();
        TarotActivityFateBinding binding = activity.viewBinding;

        ViewGroup tabs = binding.vSelfTab.findViewById(omg.xingzuo.liba_base.R.id.vLlTabBox);
        // The tab box is looked up inside the included tab view by an id from the base library;
        // its children are the tab TextViews.
        assertEquals(5, tabs.getChildCount());
        assertEquals(activity.getString(R.string.tarotTabLife), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.tarotTabEmotion), ((TextView) tabs.getChildAt(1)).getText().toString());

        // The emotion tab is the fate list of group 0, fetched from the tarot host.
        tabs.getChildAt(1).performClick();
        // Clicking moves the pager, so the helper polls until that page's fragment is resumed and
        // its list holds more than the divider.
        RecyclerView list = shownFilledList(activity);
        // a divider, then the group's two spreads
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("TA对我是什么感觉", firstTitle(list));
        // askedGroups records the group numbers the tarot routes were asked for; group 0 must be
        // among them.
        assertTrue(StandInBackend.start().area(TarotRoutes.class).askedGroups.contains(0));

        // The career tab (group 1) shows its own spreads, not group 0's cached answer.
        tabs.getChildAt(2).performClick();
        // A fresh poll is needed because the career page has its own fragment and list; reading
        // the emotion list again would give group 0's title.
        assertEquals("这份工作适合我吗", firstTitle(shownFilledList(activity)));
    }

    @Test
    public void theNatalTabShowsTheBirthdaysCards() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // 星星, born 1990-01-01: digits 21, the World; its soul card 2 + 1, the Empress
        app.login.SignIn.withProfile(host, "13900139222");
        try {
            TarotFateActivity activity = Robolectric.buildActivity(TarotFateActivity.class).setup().get();
            // Page 0 is the natal page, which is why shownList subtracts one to get a fate group.
            assertEquals(0, activity.viewBinding.vVp2Content.getCurrentItem());
            tarot.databinding.TarotBenMingBinding natal = null;
            // Keeps the last TartotBenMingFragment found; natal stays null if none is attached.
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof tarot.benming.TartotBenMingFragment) {
                    natal = ((tarot.benming.TartotBenMingFragment) f).binding;
                }
            }
            // natal is reassigned in the loop, so it is not effectively final; this copy lets the
            // lambda below use it.
            tarot.databinding.TarotBenMingBinding shown = natal;
            // Waits until the card name is non-empty, taken as the sign that the natal reading has
            // been shown.
            app.login.SignIn.await(() -> shown.kapaName.getText().length() > 0);
            assertEquals(View.VISIBLE, shown.nestedScroll.getVisibility());
            assertEquals("人格牌", shown.topTitle.getText().toString());
            assertEquals("世界", shown.kapaName.getText().toString());
            assertEquals("你待人处事的方式是圆满。\n\n需要留意的是未竟。", shown.topDesContent.getText().toString());
            assertEquals("皇后", shown.bottomKapaName.getText().toString());
        } finally {
            // Runs even when an assertion fails, so the signed-in profile does not leak into later
            // tests in the same process.
            app.login.LoginMsgHandler.getMsgHandler().logout(host);
        }
    }

    /**
     * Polls up to 300 times, idling the main looper with a 10 ms sleep between tries, about three
     * seconds in all. It stops once the shown page's list has more than one item, since a single
     * item is only the divider. On timeout it returns the last list found, which may still be
     * short, and fails only if none was found.
     */
    private static RecyclerView shownFilledList(TarotFateActivity activity) throws InterruptedException {
        RecyclerView list = null;
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            list = shownList(activity);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1) break;
            Thread.sleep(10);
        }
        assertNotNull(list);
        return list;
    }

    private static String firstTitle(RecyclerView list) {
        // Exact 1080 by 1920 specs plus layout make the RecyclerView create its child views. Child
        // 1 is read because child 0 is the divider.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(1).findViewById(R.id.vTvTitle)).getText().toString();
    }

    /** The fate list of the page the pager shows. */
    private static RecyclerView shownList(TarotFateActivity activity) {
        // Page 0 has no fate group, so page n shows group n - 1; for example, the emotion tab on
        // page 1 is group 0.
        int current = activity.viewBinding.vVp2Content.getCurrentItem();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Requiring isResumed and a view skips fate fragments of pages that exist but are not
            // the one shown.
            if (f instanceof com.evnozo.tarot_lib.fragment.TarotFateFragment && f.isResumed() && f.getView() != null
                    && ((com.evnozo.tarot_lib.fragment.TarotFateFragment) f).getTarotGroup() == current - 1) {
                return f.getView().findViewById(R.id.vRecyclerView);
            }
        }
        return null;
    }
}

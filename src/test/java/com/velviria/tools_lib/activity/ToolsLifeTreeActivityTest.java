/*
 * Opens the life tree page as a guest and then signed in with a profile. Each time it waits until
 * the list shows the character text expected for that birth, then reads the three numbers bound
 * into the first row. The second test builds LifeTreeItemAdapter directly and checks that addItems
 * reports one insertion range that starts at row 0.
 */
package com.velviria.tools_lib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.tools_lib.R;

import app.constellation.databinding.FigureDetailBinding;
import app.constellation.lifetree.LifeTreeContentDelegate;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import androidx.databinding.DataBindingUtil;
import backend.StandInBackend;
import omg.xingzuo.liba_core.ui.activity.MonthFortuneActivityTest;

/** The life tree shows the reading of the user's own name and birthday: the sample's for a guest, then the signed-in user's. */
@RunWith(RobolectricTestRunner.class)
public class ToolsLifeTreeActivityTest {

    /**
     * A plain host activity used as the Context for sign-in and logout.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Logging out after each test keeps the signed-in profile from the birth test out of the
        // next test.
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /** The numbers of the head (spirit, fate, luck) once the character card shows {@code text}. */
    private static String reading(String text) throws Exception {
        // A new page is built on each call, so it loads the reading of whoever is signed in at
        // that moment.
        ToolsLifeTreeActivity page = Robolectric.buildActivity(ToolsLifeTreeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.vRecyclerView);
        // Each poll measures and lays the list out again so newly loaded rows get bound before
        // MonthFortuneActivityTest.shows looks for the text.
        SignIn.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            return MonthFortuneActivityTest.shows(list, text);
        });
        // Row 0 is built with data binding, so DataBindingUtil.getBinding recovers its
        // FigureDetailBinding from the item view.
        FigureDetailBinding head = (FigureDetailBinding) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        // The three numbers are joined with commas, which gives strings like "5,5,8".
        return head.tvSoulEager.getText() + "," + head.tvFate.getText() + "," + head.tvLuck.getText();
    }

    @Test
    public void eachBirthGetsItsOwnReading() throws Exception {
        StandInBackend.start();
        // Logging out first makes the page use the guest sample even if an earlier test left a
        // user signed in.
        LoginMsgHandler.getMsgHandler().logout(host);
        // the guest's sample: 陈晓月, born 1998-09-23
        assertEquals("5,5,8", reading("陈晓月的生命灵数是5：自由、变化、冒险"));

        // Signing in with a profile gives the page another name and birthday, and so another
        // reading.
        SignIn.withProfile(host, "13900139221");
        // 星星, born 1990-01-01
        assertEquals("3,1,5", reading("星星的生命灵数是3：表达、创意、乐观"));
    }

    /** A section's entries reach its list as rows inserted from the first. */
    @Test
    public void aSectionsEntriesAreInsertedFromTheFirstRow() {
        // {-1, -1} stays as it is if no insertion is reported.
        final int[] inserted = {-1, -1};
        LifeTreeContentDelegate.LifeTreeItemAdapter adapter = new LifeTreeContentDelegate.LifeTreeItemAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // Two entries with these -1 and false arguments must arrive as one insertion of 2 rows at
        // position 0.
        adapter.addItems(Arrays.asList("性格", "事业"), -1, false);
        assertArrayEquals(new int[] {0, 2}, inserted);
    }
}

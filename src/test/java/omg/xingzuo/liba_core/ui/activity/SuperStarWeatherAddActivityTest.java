/*
 * Tests the celebrity weather add screen, opened the way the friends' weather presenter opens it:
 * the test captures the intent the add click starts and builds the screen from it. One test
 * follows a star in the first tab. The follow must then show on the same star in the second tab,
 * in the backend's follow list for the phone, and in a reopened screen's notice flipper. The star
 * is then unfollowed through the confirm dialog. The other test taps the banner and checks the
 * ranking's top three and the first remaining row.
 */
package omg.xingzuo.liba_core.ui.activity;

import static omg.xingzuo.liba_core.ui.activity.StarAlloyRecordActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.fortune.cesuan.ui.StarListFragment;
import app.login.LoginMsgHandler;
import app.presenter.callback.AddWeatherClickListener;
import backend.StandInBackend;
import backend.StarAlloyRoutes;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarDataX;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

/** Celebrity weather: the star tabs from the backend, follow and unfollow, the follow notice, the ranking. */
@RunWith(RobolectricTestRunner.class)
public class SuperStarWeatherAddActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /** The screen as the friends' weather tab's add popup opens it. */
    private SuperStarWeatherAddActivity open() {
        // The listener starts the screen from the host, so the next intent recorded on the host's
        // shadow is the one the app built itself.
        NiceFriendWeatherPresenter presenter = new NiceFriendWeatherPresenter();
        presenter.activity = host;
        new AddWeatherClickListener(presenter).onViewClick(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SuperStarWeatherAddActivity.class, intent).setup().get();
    }

    /**
     * Finds a star by archive name, failing with that name if it is absent, so lookups do not
     * depend on list order.
     */
    private static StarDataX star(List<StarDataX> list, String name) {
        for (StarDataX star : list) {
            if (star.getArchive().getName().equals(name)) {
                return star;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Measures and lays out the list so its view holders exist; before that,
     * findViewHolderForAdapterPosition gives null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void followReachesEveryTabAndTheNotices() throws Exception {
        // A fresh instance only to reach the shared signIn, which starts the backend and signs
        // this phone in.
        new StarAlloyRecordActivityTest().signIn("13800000041");
        SuperStarWeatherAddActivity screen = open();
        StarListFragment recommended = (StarListFragment) screen.pagerItems.get(0).getFragment();
        StarListFragment men = (StarListFragment) screen.pagerItems.get(1).getFragment();
        // Each tab's fragment loads its own list. The second tab is selected before waiting on its
        // list, and each tab is expected to hold two stars.
        await(() -> recommended.starList.size() == 2);
        ((TabLayout) screen.findViewById(R.id.vTabLayout)).getTabAt(1).select();
        await(() -> men.starList.size() == 2);

        // Row of the named star in the first tab, kept for both the follow and the later unfollow.
        int row = recommended.starList.indexOf(star(recommended.starList, "林夕"));
        RecyclerView list = laidOut(recommended.getView().findViewById(R.id.vRvStar));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.vIvCare).performClick();
        await(() -> recommended.starList.get(row).is_follow() == 1);
        // The second tab's copy of the same star must reflect the follow, both in the int flag and
        // in the string field.
        assertEquals(1, star(men.starList, "林夕").is_follow());
        assertEquals("1", star(men.starList, "林夕").getFollow());
        // The follow list stored for this phone; the same list object is checked again after the
        // unfollow.
        List<Integer> followed = StandInBackend.start().area(StarAlloyRoutes.class).followsByPhone.get("13800000041");
        assertEquals(1, followed.size());

        // A second screen, opened after the follow, loads notices naming the account by the last
        // four digits of the phone: 13800000041 gives "0041".
        ViewFlipper notices = open().findViewById(R.id.vViewFlipper);
        await(() -> notices.getChildCount() > 0);
        assertEquals("0041 关注了 林夕", ((TextView) notices.getChildAt(0).findViewById(R.id.vTvNotice)).getText().toString());

        // The list is laid out again before use, and the care icon on the now-followed row asks
        // for confirmation instead of unfollowing at once.
        laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.vIvCare).performClick();
        // Confirming in the latest dialog sends the unfollow.
        ShadowDialog.getLatestDialog().findViewById(R.id.vTvYes).performClick();
        await(() -> recommended.starList.get(row).is_follow() == 0);
        assertEquals("0", star(men.starList, "林夕").getFollow());
        assertTrue(followed.isEmpty());
    }

    @Test
    public void bannerOpensTheRanking() throws Exception {
        // Runs without signing in.
        StandInBackend.start();
        SuperStarWeatherAddActivity screen = open();
        screen.findViewById(R.id.vIvBanner).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        StarRankingListActivity ranking = Robolectric.buildActivity(StarRankingListActivity.class, intent).setup().get();
        // Four ranked stars: the top three go to the podium views, and the fourth is the list's
        // first row.
        await(() -> ranking.rankList.size() == 4);

        assertEquals("林夕", ((TextView) ranking.findViewById(R.id.vTvFirst)).getText().toString());
        assertEquals("周星", ((TextView) ranking.findViewById(R.id.vTvSecond)).getText().toString());
        assertEquals("陈月", ((TextView) ranking.findViewById(R.id.vTvThird)).getText().toString());
        RecyclerView rest = laidOut(ranking.findViewById(R.id.vRvRanking));
        TextView rank = rest.getChildAt(0).findViewById(R.id.vTvRanking);
        // The first list row shows rank 4, so the list continues after the three podium places.
        assertEquals("4", rank.getText().toString());
        assertEquals("李晴", ((TextView) rest.getChildAt(0).findViewById(R.id.vTvName)).getText().toString());
    }
}

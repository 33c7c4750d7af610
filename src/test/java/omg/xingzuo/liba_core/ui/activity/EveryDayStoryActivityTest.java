/*
 * Builds EveryDayStoryActivity with a FortuneBean parsed from a small JSON literal and reads the
 * card's titles and date. It then clicks share and polls until a started activity is recorded. The
 * poster Intent's extras carry the share source and the saved picture's path, which must exist as
 * a file.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.talvavan.pay.http.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;

import omg.xingzuo.liba_core.R;

/**
 * The fortune tab's day card, opened with the day's fortune (extra key_fortune): it shows the
 * date and the fortune's titles, and its share button captures the card and opens the poster page
 * with the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryDayStoryActivityTest {

    private static String text(EveryDayStoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDayCardShowsTheFortuneAndSharesItsPicture() throws Exception {
        // Only simple's Chinese and English titles and its tag value are set; the English title
        // separates words with ##.
        FortuneBean fortune = GsonUtils.fromJson("{\"simple\":{\"ch_title\":\"好运将至\","
                + "\"en_title\":\"Good##luck##ahead\",\"ys_tag_value\":\"good\"}}", FortuneBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryDayStoryActivity.class)
                .putExtra("key_fortune", fortune);
        EveryDayStoryActivity activity = Robolectric.buildActivity(EveryDayStoryActivity.class, intent).setup().get();

        assertEquals("好运将至", text(activity, R.id.vTvMainStory));
        // The ## separators are shown as spaces.
        assertEquals("Good luck ahead", text(activity, R.id.vTvMainStoryEn));
        // Only the current year is checked, so the test does not depend on the date's exact
        // format.
        assertTrue(text(activity, R.id.vTvMainDate).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        activity.findViewById(R.id.vFlMainShare).performClick();
        Intent poster = null;
        // The capture may finish after the click returns, so this sleeps and idles the main looper
        // up to 300 times until an Intent is recorded.
        for (int i = 0; i < 300 && poster == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            poster = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(NiceCreatePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("share_source:日签", poster.getStringExtra("key_point_msg"));
        assertTrue(new File(poster.getStringExtra("screen")).isFile());
        // vLlShare must be left GONE once sharing has run.
        assertEquals(View.GONE, activity.findViewById(R.id.vLlShare).getVisibility());
    }
}

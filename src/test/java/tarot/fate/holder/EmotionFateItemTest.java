/*
 * Checks EmotionFateItem's binding. A locked section hides its content and shows the lock box with
 * a section-specific alert, while the emotion section, bound here with type 0, shows its text.
 * After setUnlocked(true), another section binds open as well. One holder is reused for every
 * bind, so each bind must set both views' visibility.
 */
package tarot.fate.holder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evnozo.tarot_lib.bean.FateAnalysisBean;
import com.example.tarot_lib.R;

import app.ui.adapter.ItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class EmotionFateItemTest {

    @Test
    public void onlyTheEmotionSectionIsOpenUntilUnlocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionFateItem item = new EmotionFateItem(activity);
        // The holder comes from the item's own onCreateViewHolder, with a plain FrameLayout as the
        // parent.
        ItemViewHolder holder = item.onCreateViewHolder(activity, new FrameLayout(activity));

        item.onBindViewHolder(holder, new FateAnalysisBean("事业", "本周适合推进计划", 1));
        assertEquals(View.GONE, holder.findView(R.id.vTvContent).getVisibility());
        assertEquals(View.VISIBLE, holder.findView(R.id.vClLockBox).getVisibility());
        // The alert names the locked work section, so each locked type has its own message.
        assertEquals(activity.getString(R.string.tarotFateUnlockAlertWork),
                ((TextView) holder.findView(R.id.vTvUnlockAlert)).getText().toString());

        item.onBindViewHolder(holder, new FateAnalysisBean("感情", "心情平和", 0));
        assertEquals(View.VISIBLE, holder.findView(R.id.vTvContent).getVisibility());
        assertEquals("心情平和", ((TextView) holder.findView(R.id.vTvContent)).getText().toString());
        assertEquals(View.GONE, holder.findView(R.id.vClLockBox).getVisibility());

        // Unlocking applies to later binds; type 2 then shows its content as well.
        item.setUnlocked(true);
        item.onBindViewHolder(holder, new FateAnalysisBean("财富", "收入稳定", 2));
        assertEquals(View.VISIBLE, holder.findView(R.id.vTvContent).getVisibility());
        assertEquals(View.GONE, holder.findView(R.id.vClLockBox).getVisibility());
    }
}

/*
 * Starts NormalEditActivity with its content, a maximum of 8 words and a minimum of 2, and checks
 * that the counter tracks the text as current/max. A one-character text is refused with a toast
 * and the screen stays open. After a second of looper time, a four-character text is handed back
 * with RESULT_OK under the same "edit_content" key.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import omg.xingzuo.liba_core.R;

/** The text editor the nickname row opens: counts the words, hands back only a text within its bounds. */
@RunWith(RobolectricTestRunner.class)
public class NormalEditActivityTest {

    @Test
    public void handsBackOnlyATextWithinTheBounds() {
        Intent intent = new Intent().putExtra("edit_content", "星座").putExtra("max_word", 8).putExtra("min_word", 2);
        NormalEditActivity activity = Robolectric.buildActivity(NormalEditActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.tv_word_number);
        // The two characters of the initial content are counted against the maximum of 8.
        assertEquals("2/8", counter.getText().toString());

        EditText content = activity.findViewById(R.id.et_content);
        content.setText("星");
        assertEquals("1/8", counter.getText().toString());
        activity.topBar.topBarView.getRightButton().performClick();
        // 1 is below the minimum of 2, so the text is refused and the toast names the range.
        assertEquals("请输入2-8个字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the listener's double-tap guard
        content.setText("星座小白");
        activity.topBar.topBarView.getRightButton().performClick();
        // 4 is within 2 to 8, so the screen finishes.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("星座小白", shadowOf(activity).getResultIntent().getStringExtra("edit_content"));
    }
}

/*
 * Starts ChangeTagNameActivity with name and tag extras and calls its TagAdapter's click listener
 * directly. It then types a padded name, clicks confirm and reads the activity's result through
 * its Robolectric shadow. The checks cover the first selection taken from the tag extra, a row
 * that cannot be chosen, trimming of the name and the TagBean handed back.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.constellation.adapter.TagAdapter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.TagBean;

/** A record's name and relation tag are edited and handed back to the record screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTagNameActivityTest {

    @Test
    public void chosenTagAndTrimmedNameComeBack() {
        Intent intent = new Intent().putExtra("name", "小明").putExtra("tag", "friend");
        ChangeTagNameActivity activity = Robolectric.buildActivity(ChangeTagNameActivity.class, intent).setup().get();
        RecyclerView tags = activity.findViewById(R.id.rv_tag);
        TagAdapter adapter = (TagAdapter) tags.getAdapter();
        // The "friend" tag extra preselects row 2.
        assertEquals(2, adapter.selectedIndex);

        // The self tag (row 0) cannot be chosen; the lover tag (row 3) can.
        adapter.itemClickListener.onItemClick(null, 0);
        assertEquals(2, adapter.selectedIndex);
        adapter.itemClickListener.onItemClick(null, 3);
        ((EditText) activity.findViewById(R.id.et_name)).setText("  小红 ");
        activity.findViewById(R.id.tv_enter).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("小红", shadow.getResultIntent().getStringExtra("name"));
        // TagBean is compared with equals, so the result must carry the lover row's label and key.
        assertEquals(new TagBean("恋人", "lover"), shadow.getResultIntent().getSerializableExtra("tag"));
    }
}

/*
 * Builds AboutActivity with Robolectric, checks the version label, clicks the user-agreement entry
 * and reads back the Intent it tried to start.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import omg.xingzuo.liba_base.AgreementActivity;
import omg.xingzuo.liba_core.R;

/** The about page shows the app's name and version and opens the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheAgreement() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("Constellation V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.tv_user_agreement).performClick();
        // Robolectric records started activities instead of launching them; this returns the
        // recorded Intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        // Default −1, so a missing extra fails rather than passing as some other value.
        assertEquals(1, next.getIntExtra("type", -1));
    }
}

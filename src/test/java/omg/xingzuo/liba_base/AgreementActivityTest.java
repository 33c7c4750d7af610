package omg.xingzuo.liba_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /** Opens the screen with the intent AgreementActivity.start builds, waits for the file to load. */
    private AgreementActivity open(int type) throws InterruptedException {
        // callers open it from a page of theirs (the about page, the login page)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementActivity.start(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.vTvTitle);
        // the file is read on a pool thread, the text set back on the main looper
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    @Test
    public void showsTheAgreementItWasAskedFor() throws InterruptedException {
        AgreementActivity user = open(1);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.vTvTitle)).getText().toString());
        assertTrue(((TextView) user.findViewById(R.id.vTvContent)).getText().toString().startsWith("欢迎使用本应用"));
        // the loading dialog shown while the file loads is closed once the text is in
        assertTrue(!user.progressDialog.isShowing());

        AgreementActivity privacy = open(0);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.vTvTitle)).getText().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.vTvContent)).getText().toString().startsWith("本应用重视您的个人信息保护"));
    }
}

/*
 * Puts app and company names into LiveSdk's static config, shows RechargeAgreementDialog on a
 * plain activity and reads its content text. Both names must appear and the raw "app_name"
 * placeholder must not. The replaced text must come before the sections, and the top bar's start
 * button must close the dialog without finishing the activity. The @After method clears the static
 * config so other tests do not see it.
 */
package live.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;

@RunWith(RobolectricTestRunner.class)
public class RechargeAgreementDialogTest {

    @After
    public void resetConfig() {
        LiveSdk.config = null;
    }

    @Test
    public void agreementNamesTheAppAndCompanyAndClosesFromTheTopBar() {
        LiveConfig config = new LiveConfig();
        config.appName = "StarApp";
        config.companyName = "Star Co";
        // The dialog reads the names from this static config when it is built.
        LiveSdk.config = config;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        RechargeAgreementDialog dialog = new RechargeAgreementDialog(page);
        dialog.show();
        String content = ((android.widget.TextView) dialog.findViewById(R.id.vStvContent)).getText().toString();
        // The content is passed as the message, so a failure prints the actual text.
        assertTrue(content, content.contains("StarApp") && content.contains("Star Co"));
        // The raw "app_name" placeholder would still be in the text if the app name had not been
        // put in.
        assertFalse(content.contains("app_name"));
        // the three sections follow the replaced text
        assertTrue(content.indexOf(page.getString(R.string.xz_live_recharge_agree_title_one))
                < content.indexOf(page.getString(R.string.xz_live_recharge_agree_start)));

        // the bar's start button reports cancel, which closes the dialog
        dialog.findViewById(R.id.vLiveFlStart).performClick();
        assertFalse(dialog.isShowing());
        // Only the dialog closes; the hosting activity stays open.
        assertFalse(page.isFinishing());
    }
}

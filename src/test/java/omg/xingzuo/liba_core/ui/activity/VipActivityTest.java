/*
 * Checks the VIP page's gate and content. With no login, start opens nothing. After a login is
 * saved, it opens the VIP screen, which loads the VIP URL into a web view as the first child of
 * its content layout and hides the VIP row. Opening it leaves the stored VIP flag false, and the
 * close button finishes it.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.constellation2.UrlConfig;
import app.login.LoginMsgHandler;
import lib.common.tools.base.kit.LoginUtils;
import omg.xingzuo.liba_core.R;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void onlyASignedInUserGetsTheVipPageAndOpeningItMakesNoVip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is set false first, so the later false read shows that opening the page did not
        // set it.
        MMKV.defaultMMKV().encode("kv_base_is_vip", false);
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        handler.logout(host);
        VipActivity.start(host);
        // Null means start recorded no activity for a guest.
        assertNull("a guest is not shown the purchase page", shadowOf(host).getNextStartedActivity());

        // A minimal login, an empty user JSON and a token with expired_at 0, is enough for start
        // to go ahead.
        handler.saveLogin(host, "{}", LoginUtils.parseTokenModel("{\"access_token\":\"vip-test\",\"expired_at\":0}"));
        VipActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, started).setup().get();

        LinearLayout content = activity.findViewById(R.id.ll_content);
        WebView page = (WebView) content.getChildAt(0);
        // The web view is found as child 0 of the content layout, so the page must add it first.
        assertEquals(UrlConfig.VIP_URL, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_vip).getVisibility());
        assertFalse(MMKV.defaultMMKV().decodeBool("kv_base_is_vip", false));

        activity.findViewById(R.id.vFlClose).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Walks one CommonUserView through three states, calling updateVisibility after each one. The
 * states are signed out, signed in through LoginMsgHandler with a token, and flagged as VIP in
 * MMKV with sharing turned on.
 */
package omg.xingzuo.liba_base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velviria.talvavan.login.http.TokenModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginMsgHandler;
import lib.common.tools.base.kit.LoginUtils;

/** The rows under a reading: example for guests, VIP offer for signed-in users who are not VIP, share for VIPs. */
@RunWith(RobolectricTestRunner.class)
public class CommonUserViewTest {
    private Activity activity;

    @After
    public void signOut() {
        LoginMsgHandler.getMsgHandler().resetState(activity);
    }

    @Test
    public void rowsFollowTheSignInAndVipState() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MMKV has to be initialised before defaultMMKV is used, as it is further down.
        MMKV.initialize(activity);
        CommonUserView view = new CommonUserView(activity, null);

        view.updateVisibility();
        assertEquals(View.VISIBLE, view.exampleLayout.getVisibility());
        assertEquals(View.GONE, view.vipLayout.getVisibility());

        // The token has expired_at set to 0, and updateVisibility is still expected to treat the
        // user as signed in.
        TokenModel token = LoginUtils.parseTokenModel("{\"access_token\":\"reader\",\"expired_at\":0}");
        LoginMsgHandler.getMsgHandler().saveLogin(activity, "{}", token);
        view.updateVisibility();
        assertEquals(View.GONE, view.exampleLayout.getVisibility());
        assertEquals(View.VISIBLE, view.vipLayout.getVisibility());

        // The VIP flag goes in the kv_base_is_vip key of the default MMKV instance. shareVisible
        // is set too before the share row is expected to show.
        MMKV.defaultMMKV().encode("kv_base_is_vip", true);
        view.shareVisible = true;
        view.updateVisibility();
        assertEquals(View.GONE, view.vipLayout.getVisibility());
        assertEquals(View.VISIBLE, view.shareLayout.getVisibility());
    }
}

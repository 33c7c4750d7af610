package tarot.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivirel.liba_arouter_service.RouterMainService;
import com.brivirel.liba_arouter_service.RouterSysaVioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.LoginDialog;
import app.login.LoginMsgHandler;
import app.support2.AppHelpers;
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoCardActivity;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity;
import ui.main.page.view.MainPageView;

/**
 * The route index that the build's kapt step generates is loaded at ARouter.init (the
 * Application's start), so the callers' lookups of "/tarot_main/moduleMain" find
 * TarotMainRouterService, and each of its calls does what it says.
 */
@RunWith(RobolectricTestRunner.class)
public class TarotMainRouterServiceTest {

    @Test
    public void theCallersLookupFindsTheServiceAndItsPagesOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginMsgHandler.getMsgHandler().logout(activity);

        RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
        assertTrue(service instanceof TarotMainRouterService);
        assertTrue(ARouter.getInstance().build("/tarot_hand_face/moduleSysaVio").navigation() instanceof RouterSysaVioService);

        service.openOrderPage(activity);
        assertEquals(AskConstellationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        service.openHelpPage(activity);
        assertEquals(TaLuoCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // every screen gets the one MainPageView, on which openRecordPage posts addPage
        MainPageView view = service.createMainView(activity);
        assertSame(view, service.createMainView(Robolectric.buildActivity(Activity.class).setup().get()));
        service.openRecordPage(activity);
        assertEquals(Integer.valueOf(1), view.addPage.getValue());

        // a guest asking for the VIP page is asked to sign in first
        service.openVipPage(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
    }
}

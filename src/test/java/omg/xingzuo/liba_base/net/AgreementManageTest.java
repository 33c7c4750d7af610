package omg.xingzuo.liba_base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AgreementManageTest {

    @Test
    public void loadAgreementHandsTheShippedPrivacyAndUserTextsToTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<AgreementContent> got = new AtomicReference<>();
        AgreementManage.INSTANCE.loadAgreement(activity, content -> {
            got.set(content);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        AgreementContent content = got.get();
        assertNotNull(content);
        assertEquals("隐私政策", content.getPrivacy().getTitle());
        assertEquals("用户协议", content.getUser().getTitle());
    }
}

package omg.xingzuo.liba_live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.live.core.ImSdkListener;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import live.sdk.LiveSdk;
import login.result.AuthPresenter;
import ui.recycler.adapter.RainAdapter;

/** The live tests' shared steps: wait on the main looper, and sign in as the login screen and the main screen do. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /** The rows of a screen's RainAdapter list, once the main looper has run a second on. */
    public static int rows(Activity screen, int list) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ((RainAdapter<?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).dataCount();
    }

    /** The newest showing dialog of a type (a room also shows dialogs of its own, on timers). */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + dialogs);
    }

    /**
     * Signs in with a texted code, fetches the profile, and starts the IM SDK as the main screen
     * does after a login. Returns the account's user id.
     */
    public static String signIn(Activity host, String phone) throws Exception {
        SignIn.phone(host, phone);
        final boolean[] profile = {false};
        new AuthPresenter().requestLogin(host, info -> profile[0] = true);
        await(() -> profile[0]);
        V2TIMManager.getInstance().initSDK(LiveSdk.application, LiveSdk.config.imSdkAppId, new V2TIMSDKConfig(), new ImSdkListener());
        return LoginMsgHandler.getMsgHandler().getUserId();
    }
}

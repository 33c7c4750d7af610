/*
 * Before each test the backend runs and a phone is signed in with a full profile; afterwards the
 * main screens are closed and the account logged out. push hands a JSON string, wrapped in a
 * UMessage, to the message handler registered with PushAgent, the path the push service uses for
 * custom messages. A fortune push with module "main" posts one notification whose tap opens
 * ConstellationMainActivity with a PushRemindBean of type 1. An order push starts the main screen
 * directly, and opening it leads on to OrderActivity with type 2.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talvavan.pay.http.GsonUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import app.constellation.RemindCache;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.PushRemindBean;
import omg.xingzuo.liba_core.bean.RemindMyFortuneBean;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_core.ui.activity.MainScreens;
import omg.xingzuo.liba_core.ui.activity.OrderActivity;

/** A push message, as the push service hands it to the app's handler, reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

    /**
     * Instance fields, so JUnit builds a new host activity for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @Before
    public void signIn() throws Exception {
        StandInBackend.start();
        SignIn.withProfile(host, "13900139071");
    }

    @After
    public void tearDown() {
        // Closes every main screen a test opened, so the next test starts without one.
        MainScreens.closeAll();
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    private void push(String message) {
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(message));
    }

    @Test
    public void theFortunePushPostsANotificationThatOpensTheMainScreen() {
        // The fortune reminder cache is seeded before the push is handled.
        RemindCache.myFortune = new RemindMyFortuneBean(new HashMap<>(), true);
        push("{\"modulename\":\"main\",\"data\":\"1\"}");

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.xz_my_fortune_today), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The PendingIntent's shadow gives back the intent a tap would start.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ConstellationMainActivity.class.getName(), tap.getComponent().getClassName());
        // The "notification" extra is a JSON-encoded PushRemindBean.
        assertEquals(1, GsonUtils.fromJson(tap.getStringExtra("notification"), PushRemindBean.class).getType());
    }

    @Test
    public void anOrderPushOpensTheMainScreenOnTheOrders() {
        push("{\"global_type\":\"1\",\"func_type\":\"2\"}");

        // The order push starts its activity from the application, so the application's shadow
        // records it.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(ConstellationMainActivity.class.getName(), main.getComponent().getClassName());
        // MainScreens.open builds the main screen from that intent, and the screen then starts the
        // orders page itself.
        ConstellationMainActivity activity = MainScreens.open(main);
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // The push's func_type "2" arrives as the int extra "type" with value 2.
        assertEquals(2, orders.getIntExtra("type", 0));
    }
}

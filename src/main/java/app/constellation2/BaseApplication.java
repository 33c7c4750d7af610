package app.constellation2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.PushAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.MmcApplication;
import app.bootstrap.ActivityStackTracker;
import app.bootstrap.ClassicsFooterFactory;
import app.bootstrap.ClassicsHeaderFactory;
import app.bootstrap.GuestLoginPrompter;
import app.core.AppConfig;
import app.core.AppLauncher;
import app.login.LoginMsgHandler;
import app.model.ConfigHolder;
import app.push.PushMessageHandler;
import app.support.AnalyticsHelper;
import app.util2.CommonUtils;
import live.sdk.LiveSdk;
import pay.order.OrderApi;

/**
 * The app's base Application: the common setup of MmcApplication, then the activity stack,
 * push and the pull-to-refresh defaults.
 */
public class BaseApplication extends MmcApplication {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderFactory.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterFactory.INSTANCE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityStackTracker());
        // the youth module's stack (AppActivityManager.activityStack): the time limit's dialog goes on its top
        registerActivityLifecycleCallbacks(new app.activity.manager.ActivityStackTracker());
        ARouter.init(this);
        LiveSdk.application = this;
        LiveSdk.config = live.sdk.LiveConfig.fromAppProperties(this);
        // a guest who taps into a live room is asked to sign in first
        LiveSdk.activityFilter = new GuestLoginPrompter();
        AnalyticsHelper.initPush(this);
        // the push messages (today's fortune, friends, orders, live rooms) become notifications
        PushAgent.getInstance(this).setMessageHandler(new PushMessageHandler());
        // the orders API's HMAC credentials, from assets/app.properties
        OrderApi.hmacUsername = CommonUtils.readAppProperty(this, "PAY_HMAC_USERNAME");
        OrderApi.hmacSecret = CommonUtils.readAppProperty(this, "PAY_HMAC_SECRET");
        // the login layer's pages and the web pages' JS handler are the app's own
        LoginMsgHandler.getMsgHandler().loginCallback = new MsgHandler();
        ConfigHolder.Instance.instance.store = new PluginInfoProvider();
        // the launch routine's app id (remote parameters, version check), from assets/app.properties
        AppConfig config = new AppConfig();
        config.appKey = CommonUtils.readAppProperty(this, "APP_KEY");
        AppLauncher.InstanceHolder.instance.config = config;
    }
}

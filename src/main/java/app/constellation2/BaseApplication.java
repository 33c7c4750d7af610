package app.constellation2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.MmcApplication;
import app.bootstrap.ActivityStackTracker;
import app.bootstrap.ClassicsFooterFactory;
import app.bootstrap.ClassicsHeaderFactory;
import app.support.AnalyticsHelper;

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
        AnalyticsHelper.initPush(this);
    }
}

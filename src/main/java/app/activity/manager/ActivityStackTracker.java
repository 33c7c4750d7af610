/*
 * Keeps a process-wide list of live activities by appending each created activity to the shared
 * AppActivityManager.activityStack and removing it when destroyed; the other lifecycle callbacks
 * do nothing. The list is only complete if this instance is registered before the first activity
 * is created, since earlier activities are never added.
 */
package app.activity.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

public final class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The stack is created lazily on the first creation event, so code that reads it elsewhere
        // still has to handle null before then.
        if (AppActivityManager.activityStack == null) {
            AppActivityManager.activityStack = new Stack<>();
        }
        Stack<Activity> stack = AppActivityManager.activityStack;
        if (stack != null) {
            stack.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Stack<Activity> stack = AppActivityManager.activityStack;
        if (stack != null) {
            stack.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}

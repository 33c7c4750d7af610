/*
 * Mirrors live activities into the shared static list ActivityStack.activities when registered as
 * application lifecycle callbacks. Each created activity is appended at the top and each destroyed
 * one is removed; the other five callbacks do nothing. The list is created lazily on the first
 * creation event, so it is null until then.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

import app.constellation.util.ActivityStack;

/**
 * Keeps ActivityStack.activities in creation order. Only create and destroy change it.
 */
public final class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (ActivityStack.activities == null) {
            ActivityStack.activities = new Stack<>();
        }
        Stack<Activity> stack = ActivityStack.activities;
        if (stack != null) {
            stack.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Stack<Activity> stack = ActivityStack.activities;
        if (stack != null) {
            // Removes the first equal entry. An activity created before this tracker was
            // registered was never added, so removing it changes nothing.
            stack.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

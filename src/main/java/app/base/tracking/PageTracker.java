package app.base.tracking;

import android.app.Activity;

/**
 * The page that TrackedActivity / TrackedCompatActivity report to analytics: the activity they
 * hand it in onCreate.
 */
public class PageTracker {
    public Activity activity;
}

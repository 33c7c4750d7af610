// Stand-in for the launch-ad SDK's timer task (lib.launch.guide.core): closes the launch screen
// once its time is up.
package lib.launch.guide.core.listener;

import android.app.Activity;

public class LaunchFinishRunnable implements Runnable {
    private final Activity activity;

    public LaunchFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

// Stand-in for the launch-ad SDK's manager (lib.launch.guide.core, an ad service that is not
// rebuilt): it has no ad to show, so it never opens the launch screen; it keeps whether the launch
// screen has finished (LaunchActivity.finish sets it).
package lib.launch.guide.core;

public class LaunchManager {
    private static final LaunchManager instance = new LaunchManager();

    private boolean finished;

    public static LaunchManager getInstance() {
        return instance;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}

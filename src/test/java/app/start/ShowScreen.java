/*
 * The backend is started once for the class and its URL printed. The test prints the application
 * and whether its startup ran, then finds the launcher activity through PackageManager and builds
 * it. For up to five hops it clicks "next" in a showing dialog, waits for the current activity to
 * start another, and builds that one. It then prints the last screen's view tree through the
 * recursive print, one line per view.
 */
package app.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.base.tracking.AppInstance;
import backend.StandInBackend;
import common.util.log.LogUtil;

/**
 * The start command (README): runs the app in Robolectric from the manifest, the Application
 * and its startup, then the launcher activity when the manifest declares one, follows the chain
 * it starts (the first-run dialog's "next", the activity each screen opens) to the screen it ends
 * on, and prints what started and that screen's view tree. The stand-in backend runs, and every host the app names
 * goes to it (setting app.backend).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @BeforeClass
    public static void backend() {
        System.out.println("=== stand-in backend " + StandInBackend.start().url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("=== application " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        // True only when startup set AppInstance to this very application.
        System.out.println("    started: AppInstance=" + (AppInstance.instance != null && AppInstance.instance.application == app)
                + " debug=" + LogUtil.debug + " storageAvailable=" + LogUtil.storageAvailable);
        // The query is limited to the app's own package, so only its launcher activities match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // A manifest without a launcher ends the run with a message rather than a failure.
        if (launchers.isEmpty()) {
            System.out.println("=== no launcher activity in the manifest yet");
            return;
        }
        // The first match is used when several activities are launchers.
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("=== activity " + cls.getName());
        // At most five hops, so screens that keep opening one another cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog is searched for vTvNext; a dialog without that view is left
            // alone.
            View next = dialog != null && dialog.isShowing() ? dialog.findViewById(omg.xingzuo.liba_base.R.id.vTvNext) : null;
            if (next != null) {
                System.out.println("    dialog: \"" + ((TextView) next).getText() + "\" clicked");
                next.performClick();
            }
            Intent started = null;
            // Up to 300 rounds of 10 ms, about 3 s; idling each round runs posted work that may
            // start the next activity.
            for (int i = 0; i < 300 && started == null; i++) {
                ShadowLooper.idleMainLooper();
                started = Shadows.shadowOf(activity).getNextStartedActivity();
                Thread.sleep(10);
            }
            // No activity started within the wait means the chain has reached its last screen.
            if (started == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            System.out.println("=== activity " + activity.getClass().getName());
        }
        // One more idle runs any posted work, such as layout, before the tree is printed.
        ShadowLooper.idleMainLooper();
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints the view's class, id name, text and visibility, then recurses with two more spaces,
     * e.g. a TextView two levels down prints as "    TextView #title \"Hi\"".
     */
    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // Hidden views are still printed, tagged "(gone)" or "(invisible)", and their children
        // too.
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}

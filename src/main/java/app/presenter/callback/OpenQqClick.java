/*
 * Click handler that tries to open a fixed external app from the presenter's activity and then
 * closes the dialog. It looks up that app's launch intent and copies only its component into a
 * fresh main/launcher intent, which is started in a new task.
 */
package app.presenter.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import omg.xingzuo.liba_core.mvp.presenter.FriendAlloyPresenter;
import lib.core.util.ViewClickListener;

public final class OpenQqClick extends ViewClickListener {
    public final FriendAlloyPresenter presenter;
    public final Dialog dialog;

    public OpenQqClick(FriendAlloyPresenter friendAlloyPresenter, Dialog dialog) {
        this.presenter = friendAlloyPresenter;
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        Context context = this.presenter.activity;
        try {
            PackageManager packageManager;
            Intent launchIntentForPackage;
            // Without an activity or a package manager, the launch intent stays null and the start
            // below is skipped.
            if (context != null && (packageManager = context.getPackageManager()) != null) {
                launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
            } else {
                launchIntentForPackage = null;
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the package has no launch intent, the component is null and nothing is
            // started; any start failure is caught below.
            intent.setComponent(launchIntentForPackage != null ? launchIntentForPackage.getComponent() : null);
            // Both checks must pass: the app must be installed and an activity must be available.
            // Otherwise nothing is started.
            if (context != null && launchIntentForPackage != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes in every case, whether the app opened, was absent or failed to start.
        this.dialog.dismiss();
    }
}

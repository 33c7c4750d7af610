/*
 * Shows a one-time guide dialog that leads to FriendAlloyActivity. run may be called from any
 * thread, because it moves onto the activity's UI thread. There it builds a dialog from the guide
 * layout that does not close on an outside touch. The background image dismisses the dialog and
 * opens the alloy screen, and the close image only dismisses it. After show, the first_star_alloy
 * preference is set to false; without an activity nothing is shown and the preference stays as it
 * was.
 */
package app.presenter.callback;

import android.app.Activity;
import app.util2.CommonUtils;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import app.constellation2.ConstellationApp;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import omg.xingzuo.liba_core.ui.activity.FriendAlloyActivity;

public final class FirstAlloyRunnable implements Runnable {
    public final NiceFriendWeatherPresenter presenter;

    @Override
    public final void run() {
        Activity activity = presenter.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The captured activity builds the dialog, but the click handler below reads
                    // presenter.activity again, so the launch is skipped if the presenter no
                    // longer holds an activity by then.
                    Dialog dialog = new Dialog(activity, R.style.LoadingDialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.constellation_dialog_alloy_guide);

                    ((ImageView) dialog.findViewById(R.id.vIvBg)).setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            // The dialog is dismissed before the presenter's activity is checked,
                            // so it closes even when no screen can be started.
                            dialog.dismiss();
                            Activity activity2 = presenter.activity;
                            if (activity2 != null) {
                                activity2.startActivity(new Intent(presenter.activity, FriendAlloyActivity.class));
                            }
                        }
                    });
                    ((ImageView) dialog.findViewById(R.id.vIvClose)).setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            dialog.dismiss();
                        }

                    });
                    dialog.show();
                    // The guide is shown only once.
                    CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "first_star_alloy", Boolean.FALSE);
                }

            });
        }
    }

    public FirstAlloyRunnable(NiceFriendWeatherPresenter niceFriendWeatherPresenter) {
        this.presenter = niceFriendWeatherPresenter;
    }
}

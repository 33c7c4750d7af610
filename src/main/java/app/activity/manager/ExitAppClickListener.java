/*
 * Closes the dialog, then finishes every non-null activity in the shared stack and empties the
 * stack.
 */
package app.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.Stack;

public final class ExitAppClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Stack<Activity> stack = AppActivityManager.activityStack;
        if (stack != null) {
            int size = stack.size();
            for (int i = 0; i < size; i++) {
                Activity activity = stack.get(i);
                if (activity != null) {
                    activity.finish();
                }
            }
            // Once the stack is cleared, the later onActivityDestroyed calls find nothing to
            // remove, and Stack.remove treats that as a no-op.
            stack.clear();
        }
    }

    public ExitAppClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}

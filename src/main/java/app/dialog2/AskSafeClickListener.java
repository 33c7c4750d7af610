/*
 * Routes clicks from the ask-safe dialog by type: type 0 only dismisses the target dialog, type 1
 * dismisses it and then runs its callback, and any other type throws a NullPointerException.
 */
package app.dialog2;

import android.view.View;

public final class AskSafeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AskSafeClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int which = this.type;
        if (which == 0) {
            ((AskSafeDialog) this.target).dismiss();
        } else if (which == 1) {
            ((AskSafeDialog) this.target).dismiss();
            ((AskSafeDialog) this.target).callback.invoke();
        } else {
            throw null;
        }
    }
}

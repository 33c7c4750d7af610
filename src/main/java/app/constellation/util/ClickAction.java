/*
 * Adapts a no-argument function into a ViewClickListener: each onViewClick invokes it, and the
 * clicked view is not passed on.
 */
package app.constellation.util;

import android.view.View;

import lib.core.util.ViewClickListener;

public final class ClickAction extends ViewClickListener {
    public final kotlin.jvm.functions.Function0 action;

    public ClickAction(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public void onViewClick(View view) {
        this.action.invoke();
    }
}

/*
 * Wraps a no-argument Kotlin function as a ViewClickListener and runs it whenever onViewClick is
 * called, ignoring the clicked view.
 */
package app.live.pay;

import android.view.View;

import lib.core.util.ViewClickListener;
import kotlin.jvm.functions.Function0;

/**
 * 点击监听
 */
public final class ClickActionListener extends ViewClickListener {
    public final Function0 action;

    public ClickActionListener(Function0 function0) {
        this.action = function0;
    }

    @Override
    public void onViewClick(View view) {
        this.action.invoke();
    }
}

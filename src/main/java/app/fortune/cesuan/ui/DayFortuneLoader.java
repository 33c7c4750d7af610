/*
 * Delays a DayFortuneFragment data load by a random pause, then calls its loadData on the UI
 * thread. The sleep blocks whichever thread calls run; only the loadData call is moved to the UI
 * thread.
 */
package app.fortune.cesuan.ui;

import android.os.SystemClock;

import app.constellation.util.ThreadPoolManager;

import omg.xingzuo.liba_core.ui.fragment.DayFortuneFragment;

public final class DayFortuneLoader implements java.lang.Runnable {
    public final DayFortuneFragment fragment;

    public DayFortuneLoader(DayFortuneFragment fragment) {
        this.fragment = fragment;
    }

    // Waits a random 0.5 to 2 seconds, then notifies the fragment on the UI thread.
    @Override
    public final void run() {
        // The product is truncated to a long before 500 is added; e.g. a random 0.4 gives 600 +
        // 500 = 1100 ms.
        SystemClock.sleep((long) (Math.random() * 1500L) + 500L);
        ThreadPoolManager.runOnUiThread(this.fragment.getContext(), new Runnable() {
            @Override
            public final void run() {
                DayFortuneLoader.this.fragment.loadData();
            }
        });
    }
}

/*
 * A periodic job that moves one entry at a time from the activity's olderAsks to the front of
 * latestAsks and animates the insert in vRvAsk. Each run hops to the UI thread through
 * ThreadPoolManager, so the list change and adapter notification happen on the main thread.
 * pendingTab is the cursor into olderAsks. When it reaches the end, the task cancels the
 * activity's refreshTask future and clears the field.
 */
package app.constellation.ask;

import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.TarotAskAdapter;
import app.constellation.util.ThreadPoolManager;

import java.util.concurrent.ScheduledFuture;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AskConstellationRefreshTask implements Runnable {

        public final AskConstellationResultActivity activity;

        public AskConstellationRefreshTask(AskConstellationResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            ThreadPoolManager.runOnUiThread(activity, new Runnable() {
                @Override
                public final void run() {
                    // E.g. with three older asks, runs insert indices 0, 1 and 2, and the fourth
                    // run cancels.
                    if (activity.olderAsks.size() <= activity.pendingTab) {
                        // all pending asks shown: stop the periodic task
                        ScheduledFuture<?> future = activity.refreshTask;
                        if (future != null) {
                            // cancel(true) also requests an interrupt if the job is running at
                            // that moment.
                            future.cancel(true);
                        }
                        activity.refreshTask = null;
                    } else {
                        // Inserting at index 0 puts the newest entry on top and matches the
                        // notifyItemInserted(0) below.
                        activity.latestAsks.add(0, activity.olderAsks.get(activity.pendingTab));
                        RecyclerView vRvAsk = (RecyclerView) activity.findViewCached(R.id.vRvAsk);
                        Intrinsics.checkExpressionValueIsNotNull(vRvAsk, "vRvAsk");
                        RecyclerView.Adapter tarotAdapter = vRvAsk.getAdapter();
                        // A missing adapter, or one of another type, still gets the data change
                        // but no insert notification.
                        if (!(tarotAdapter instanceof TarotAskAdapter)) {
                            tarotAdapter = null;
                        }

                        TarotAskAdapter newAdapter = (TarotAskAdapter) tarotAdapter;
                        if (newAdapter != null) {
                            newAdapter.notifyItemInserted(0);
                        }
                        AskConstellationResultActivity astResultAsk = activity;
                        // The cursor advances only after the insert, so each older ask is shown
                        // exactly once.
                        astResultAsk.pendingTab = astResultAsk.pendingTab + 1;
                    }
                }
            });
        }
    }

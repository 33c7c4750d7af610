/*
 * A periodic job that moves one entry at a time from the activity's latestAsksOverflow to the
 * front of latestAsksHead and animates the insert in vRvAsk. Each run posts its work to the UI
 * thread through ThreadPoolManager, and selectedIndex serves as the cursor into the overflow list.
 * Once the cursor passes the last entry, the job cancels and clears the activity's refreshTask.
 */
package app.constellation.taluo;

import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.TarotAskAdapter;
import app.constellation.util.ThreadPoolManager;

import java.util.concurrent.ScheduledFuture;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoWenActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaLuoRefreshTask implements Runnable {

        public final TaLuoWenActivity activity;

        public TaLuoRefreshTask(TaLuoWenActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            ThreadPoolManager.runOnUiThread(activity, new Runnable() {
                @Override
                public final void run() {
                    // E.g. with two overflow entries, runs insert indices 0 and 1, and the third
                    // run stops the schedule.
                    if (activity.latestAsksOverflow.size() <= activity.selectedIndex) {
                        // all pending asks shown: stop the periodic task
                        ScheduledFuture<?> future = activity.refreshTask;
                        if (future != null) {
                            // The interrupt flag is passed too, in case the job is running at that
                            // moment.
                            future.cancel(true);
                        }
                        activity.refreshTask = null;
                    } else {
                        // Each new entry goes to index 0, so the most recently moved ask is at the
                        // top, matching notifyItemInserted(0).
                        activity.latestAsksHead.add(0, activity.latestAsksOverflow.get(activity.selectedIndex));
                        RecyclerView vRvAsk = (RecyclerView) activity.findViewCached(R.id.vRvAsk);
                        Intrinsics.checkExpressionValueIsNotNull(vRvAsk, "vRvAsk");
                        RecyclerView.Adapter tarotAdapter = vRvAsk.getAdapter();
                        // Without a TarotAskAdapter the list still grows, but no insert animation
                        // is triggered.
                        if (!(tarotAdapter instanceof TarotAskAdapter)) {
                            tarotAdapter = null;
                        }

                        TarotAskAdapter newAdapter = (TarotAskAdapter) tarotAdapter;
                        if (newAdapter != null) {
                            newAdapter.notifyItemInserted(0);
                        }
                        TaLuoWenActivity taLuoWen = activity;
                        // The cursor moves only after a successful insert.
                        taLuoWen.selectedIndex = taLuoWen.selectedIndex + 1;
                    }
                }
            });
        }
    }

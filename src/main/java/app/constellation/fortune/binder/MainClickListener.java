/*
 * Handles a tap on the main card's planet row by invoking the adapter's click callback with 0 and
 * the FortuneSimple the item holds at tap time.
 */
package app.constellation.fortune.binder;

import android.app.Activity;
import android.view.View;

import ui.recycler.adapter.RainViewHolder;

import lib.core.util.ViewClickListener;

public final class MainClickListener extends ViewClickListener {
	public final /* synthetic */ FortuneMainAdapter.MainItem $item;
	public final /* synthetic */ FortuneMainAdapter this$0;

	public MainClickListener(FortuneMainAdapter fortuneMainAdapter, RainViewHolder rainViewHolder, Activity activity, FortuneMainAdapter.MainItem mainItem) {
		this.this$0 = fortuneMainAdapter;
		this.$item = mainItem;
	}

	@Override
	public void onViewClick(View view) {
		this.this$0.clickCallBack.invoke(0, this.$item.fortuneSimple);
	}
}

/*
 * Handles a tap on the lucky card's share label. It reports a click event under the item's share
 * point id, then invokes the adapter's share callback with the card's root view, the value 3 and
 * the item's share message.
 */
package app.constellation.fortune.binder;

import android.app.Activity;
import android.view.View;

import app.constellation.util.EventReporter;
import ui.recycler.adapter.RainViewHolder;

import lib.core.util.ViewClickListener;

public final class LuckyShareClickListener extends ViewClickListener {
	public final /* synthetic */ RainViewHolder $holder;
	public final /* synthetic */ FortuneLuckyAdapter.LuckyItem $item;
	public final /* synthetic */ FortuneLuckyAdapter this$0;

	public LuckyShareClickListener(FortuneLuckyAdapter fortuneLuckyAdapter, RainViewHolder rainViewHolder, Activity activity, FortuneLuckyAdapter.LuckyItem luckyItem) {
		this.this$0 = fortuneLuckyAdapter;
		this.$holder = rainViewHolder;
		this.$item = luckyItem;
	}

	@Override
	public void onViewClick(View view) {
		EventReporter.INSTANCE.reportClick(this.$item.sharePointId, null);
		if (view != null) {
			// The tapped view is hidden only while the callback runs and is shown again after it
			// returns, so during the call the card has no share label.
			view.setVisibility(View.GONE);
		}
		this.this$0.clickShareCallback.invoke(this.$holder.itemView, 3, this.$item.sharePointMsg);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}

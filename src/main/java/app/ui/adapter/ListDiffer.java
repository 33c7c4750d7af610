/*
 * MultiType adapter with a helper that replaces its item list and animates the change through
 * DiffUtil. updateItems diffs the adapter's current items against the new list. It uses
 * ListDiffCallback unless a callback is passed in, then swaps the list and dispatches the updates.
 * ListDiffCallback matches items by identity and compares their contents with equals.
 */
package app.ui.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ListDiffer extends MultiTypeAdapter {

    public ListDiffer() {
        super();
    }

    /**
     * Diffs the current items against the new ones, stores the new items and
     * dispatches the resulting updates to this adapter.
     */
    public static void updateItems(ListDiffer adapter, List newItems, DiffUtil.Callback diffCallback, int flags) {
        if (adapter == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        DiffUtil.Callback callback = diffCallback != null ? diffCallback : new ListDiffCallback(adapter.getItems(), newItems);
        // The diff is computed before setItems, while the callback still holds the old list; moves
        // are not detected, so a reordered item shows up as a removal plus an insertion.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, false);
        Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(cb, false)");
        // The new items must be in place before dispatching, so that the adapter's counts match
        // the notifications it receives.
        adapter.setItems(newItems);
        diffResult.dispatchUpdatesTo(adapter);
    }


    public static final class ListDiffCallback extends DiffUtil.Callback {
        public final List<Object> oldItems;
        public final List<Object> newItems;

        public ListDiffCallback(List<?> oldItems, List<?> newItems) {
            Intrinsics.checkNotNullParameter(oldItems, "oldList");
            Intrinsics.checkNotNullParameter(newItems, "newList");
            this.oldItems = (List<Object>) oldItems;
            this.newItems = (List<Object>) newItems;
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = this.oldItems.get(oldItemPosition);
            Object newItem = this.newItems.get(newItemPosition);
            // Contents are compared null-safely with equals, and DiffUtil checks them only for
            // pairs already matched by identity.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = this.oldItems.get(oldItemPosition);
            Object newItem = this.newItems.get(newItemPosition);
            // Items match by identity: with old [a, b] and new [a, c], a is kept, b is removed and
            // c is inserted, and even an equal copy of b counts as a different item.
            return oldItem == newItem;
        }
    }
}

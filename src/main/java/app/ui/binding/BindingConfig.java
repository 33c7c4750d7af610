/*
 * Immutable bundle of a required ViewModel, an optional RecyclerView adapter and layout manager,
 * and a tag map that starts empty.
 */
package app.ui.binding;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BindingConfig {

    public final ViewModel viewModel;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final RecyclerView.LayoutManager layoutManager;
    public final SparseArray<Object> tags;

    /**
     * The viewModel is required. adapter and layoutManager are null when their flag bit is set, and
     * tags starts empty.
     */
    public BindingConfig(ViewModel viewModel, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, int flags) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Bit 2 drops the adapter and bit 4 drops the layout manager: flags 6 nulls both, flags 2
        // keeps only the layout manager, and flags 0 keeps both as given.
        int adapterFlag = flags & 2;
        int layoutManagerFlag = flags & 4;
        this.viewModel = viewModel;
        this.adapter = adapterFlag != 0 ? null : adapter;
        this.layoutManager = layoutManagerFlag != 0 ? null : layoutManager;
        this.tags = new SparseArray<>();
    }
}

package app.ui.binding;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import t.r.w_2;

import kotlin.jvm.internal.Intrinsics;

public final class BindingConfig {

    public final w_2 viewModel;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final RecyclerView.n layoutManager;
    public final SparseArray<Object> tags;

    /**
     * The viewModel is required. adapter and layoutManager are set to null whatever is passed, and
     * tags starts empty.
     */
    public BindingConfig(w_2 viewModel, RecyclerView.Adapter adapter, RecyclerView.n layoutManager, int flags) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        int adapterFlag = flags & 2;
        int layoutManagerFlag = flags & 4;
        this.viewModel = viewModel;
        this.adapter = null;
        this.layoutManager = null;
        this.tags = new SparseArray<>();
    }
}

/*
 * Binds Figure items into list rows built from a data-binding layout. onCreateViewHolder inflates
 * the row and wraps its root in an ItemViewHolder. onBindViewHolder later gets the same binding
 * back from that root, sets the figure, and shows or hides the tv_example label depending on
 * AppHelpers.checkManagerReady. It then flushes the bindings.
 */
package app.constellation.lifetree;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.constellation.databinding.FigureBinding;
import app.list.binder.BaseBindingBinder;
import app.support2.AppHelpers;
import app.ui.adapter.ItemViewHolder;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.Figure;

public final class LifeTreeHeadAdapter extends BaseBindingBinder<Figure> {
    
    public LifeTreeHeadAdapter(Activity mActivity) {
        super();
    }
    
    @Override
    public void onBindViewHolder(ItemViewHolder holder, Figure item) {
        // This gets back the binding that onCreateViewHolder attached to the root. A null result
        // only skips setting the figure; the label toggle below still runs.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        FigureBinding dataBinding = (FigureBinding)binding;
        if (dataBinding != null) {
            dataBinding.setFigure(item);
        }
        // The example label is only shown while nobody is logged in
        if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            // The hidden label is GONE, so it takes up no space.
            View findView = holder.findView(R.id.tv_example);
            ((TextView)findView).setVisibility(View.VISIBLE);
        }
        else {
            // Reached when checkManagerReady returns true for the given key string.
            View findView2 = holder.findView(R.id.tv_example);
            ((TextView)findView2).setVisibility(View.GONE);
        }
        // Runs pending binding work now instead of on a later frame, so the row shows this item's
        // figure before it is drawn.
        if (binding != null) {
            binding.executePendingBindings();
        }
    }
    
    @Override
    public ItemViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        final LayoutInflater from = LayoutInflater.from(context);
        // The layout is inflated with attachToParent false, so the root comes back unattached and
        // the holder owns it; getBinding in onBindViewHolder finds this binding through that root.
        ViewDataBinding binding = DataBindingUtil.inflate(from, R.layout.tools_item_holder_life_tree_head, parent, false);
        View e = binding.getRoot();
        return new ItemViewHolder(e);
    }
}

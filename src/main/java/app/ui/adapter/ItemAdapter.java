/*
 * Base MultiType item delegate that creates each row's ViewHolder by inflating the layout a
 * subclass names in getLayoutId into an ItemViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewDelegate;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemViewDelegate<T, VH> {

    /**
     * Layout resource inflated for every new row.
     */
    public abstract int getLayoutId();

    /** The row's position in the adapter that binds it (MultiType's ItemViewBinder.getPosition). */
    public final int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getBindingAdapterPosition();
    }

    @Override
    public VH onCreateViewHolder(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // result is cast to VH, so VH must be ItemViewHolder or a supertype of it.
        return (VH) new ItemViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }
}

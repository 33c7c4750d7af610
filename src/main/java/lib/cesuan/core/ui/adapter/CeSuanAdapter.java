/*
 * Binds each CeSuanEntity to a group row and rebuilds that row's material list from scratch on
 * every bind. Whether a group shows its materials is decided only from the adapter's fields
 * expanded and clickPosition, never from the holder, so each bind recomputes it. A title tap
 * updates clickPosition and redraws the whole list, while material taps pass the adapter's
 * activity to the listener.
 */
package lib.cesuan.core.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cesuan.talvavan.com.lib.model.CeSuanEntity;
import lib.cesuan.core.ui.listener.MaterialClickListener;
import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;

/**
 * The operating list: one row per group, its title and, below it, its materials. With expanded
 * every group shows its materials; otherwise only the group last tapped (clickPosition, -1: none)
 * does, and tapping a group's title opens or closes it. A tap on a material goes to the listener.
 */
public class CeSuanAdapter extends RecyclerView.Adapter<CeSuanAdapter.GroupHolder> {
    public final Activity activity;
    public final MaterialClickListener listener;
    public List<CeSuanEntity> data;
    public boolean expanded;
    /**
     * Adapter position of the one opened group. It has no visible effect while expanded is true,
     * since every group is shown then.
     */
    public int clickPosition = -1;

    public CeSuanAdapter(Activity activity, List<CeSuanEntity> data, MaterialClickListener listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cesuan_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupHolder holder, int position) {
        CeSuanEntity entity = data.get(position);
        holder.title.setText(entity.getTitle());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, not the bound one, which can be stale once rows
                // move. Tapping the open row closes it: with clickPosition 2, a tap on row 2 gives
                // -1 and a tap on row 4 gives 4.
                int at = holder.getAdapterPosition();
                clickPosition = clickPosition == at ? -1 : at;
                // A full refresh, so the previously opened row is rebound and hides too.
                notifyDataSetChanged();
            }
        });
        // Holders are recycled, so the last binding's material rows must go first, or they would
        // pile up.
        holder.materials.removeAllViews();
        holder.materials.setVisibility(expanded || clickPosition == position ? View.VISIBLE : View.GONE);
        List<CeSuanEntity.MaterialBean> materials = entity.getMaterial();
        // With no materials the container stays empty, but the title still toggles it.
        if (materials == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (final CeSuanEntity.MaterialBean material : materials) {
            View row = inflater.inflate(R.layout.cesuan_item_material, holder.materials, false);
            ((TextView) row.findViewById(R.id.vTvMaterialTitle)).setText(material.getTitle());
            ImageLoader.Holder.INSTANCE.loadImage(activity, material.getImg(), (ImageView) row.findViewById(R.id.vIvMaterial), 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMaterialClick(activity, material);
                    }
                }
            });
            holder.materials.addView(row);
        }
    }

    public static final class GroupHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout materials;

        GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.vTvGroupTitle);
            materials = itemView.findViewById(R.id.vLlMaterials);
        }
    }
}

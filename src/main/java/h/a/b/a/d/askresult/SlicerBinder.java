/*
 * Binds a spacer row. Its height in dp and optional background resource come from a SlicerItem.
 * The height is converted to pixels on every bind, and the background is either set or cleared, so
 * a recycled spacer never keeps an earlier item's size or color.
 */
package h.a.b.a.d.askresult;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_core.R;

public final class SlicerBinder extends com.drakeet.multitype.ItemViewBinder<SlicerBinder.SlicerItem, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SlicerItem item) {
        RainViewHolder holder = (RainViewHolder) viewHolder;

        // The frame's layout params are replaced outright. For example, height 10 at density 2.75
        // gives 27.5, and adding 0.5 truncates to 28 px.
        FrameLayout vFlMain = (FrameLayout) holder.findChildView(R.id.vFlMain);
        if(vFlMain != null) {
            // height is given in dp
            vFlMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((item.height * (ConstellationApp.getInstance().getResources().getDisplayMetrics().density) + 0.5f))));
        }
        // color is a resource id, and 0 means none. With 0, any background from an earlier binding
        // is cleared.
        if(item.color != 0) {
            FrameLayout vFlMain2 = (FrameLayout) holder.findChildView(R.id.vFlMain);
            if (vFlMain2 != null) {
                vFlMain2.setBackgroundResource(item.color);
            }
        } else if (vFlMain != null) {
            vFlMain.setBackground(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RainViewHolder(inflater.inflate(R.layout.constellation_binder_slicer, parent, false));
    }

    /**
     * Spacer model. equals uses Float.compare, which matches the floatToIntBits hash: NaN equals
     * NaN, while 0.0 and -0.0 are unequal.
     */
    public static final class SlicerItem {

        public float height;
        public int color;

        public SlicerItem(float height, int color) {
            this.height = height;
            this.color = color;
        }

        /**
         * Leaves color at 0, which the binder treats as no background.
         */
        public SlicerItem(float height) {
            this(height, 0);
        }

        @Override
        public String toString() {
            return "Item(height=" + height + ", color=" + color + ")";
        }

        @Override
        public int hashCode() {
            // For example, height 8.0 with color c hashes to floatToIntBits(8.0f) * 31 + c.
            int result = Float.floatToIntBits(this.height);
            result = result * 31 + color;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof SlicerItem && Float.compare(this.height, ((SlicerItem) obj).height) == 0)
                if(this.color == ((SlicerItem) obj).color) return true;
            return false;
        }
    }
}

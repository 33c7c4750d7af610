/*
 * Shows a blank spacer row whose height comes from a SpaceItem in dp, with an optional background
 * resource. onCreateViewHolder builds a bare FrameLayout in code. Each bind converts the height to
 * pixels and replaces the view's layout params. SpaceItem carries the height and color and
 * compares by value.
 */
package app.live.binder;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.adapter.RainViewHolder;
import live.sdk.LiveSdk;

public final class SpaceBinder extends com.drakeet.multitype.ItemViewBinder<SpaceBinder.SpaceItem, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SpaceItem item) {
        RecyclerView.ViewHolder holder = (RainViewHolder) viewHolder;
        float height = item.height;
        // Density comes from LiveSdk.application rather than the holder's context, so that field
        // must be set before the first bind.
        Application application = LiveSdk.application;
        Resources resources = application.getResources();
        // dp to px, rounded
        int heightPx = (int) (height * resources.getDisplayMetrics().density + 0.5F);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));

        // color holds a drawable or color resource id. 0 skips the call, leaving the view's
        // current background.
        if (item.color != 0) {
            holder.itemView.setBackgroundResource(item.color);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // No layout is inflated; the FrameLayout is empty and gets its size only from bind.
        return new RainViewHolder(new FrameLayout(inflater.getContext()));
    }

    public static final class SpaceItem {
        public float height;
        public int color;

        /**
         * Only the bit with value 2 of defaults is read. Example: SpaceItem(8f, res, 2) stores
         * color 0, and SpaceItem(8f, res, 0) keeps res.
         */
        public SpaceItem(float height, int color, int defaults) {
            // bit 2 of defaults: color falls back to 0
            int colorRes = (defaults & 2) != 0 ? 0 : color;
            this.height = height;
            this.color = colorRes;
        }

        /**
         * A spacer with no background.
         */
        public SpaceItem(float height) {
            this(height, 0, 2);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SpaceItem) {
                    SpaceItem other = (SpaceItem) o;
                    // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0,
                    // unlike ==.
                    if (Float.compare(height, other.height) == 0 && color == other.color) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: floatToIntBits(0f) is 0, so SpaceItem(0, c) hashes to c.
            return Float.floatToIntBits(height) * 31 + color;
        }

        @Override
        public String toString() {
            return "SpaceItem(height=" + height + ", color=" + color + ")";
        }
    }
}

/*
 * Binds a tools row of three tappable entries. Each bind attaches a new ToolsClickListener to each
 * entry, carrying the entry's index from 0 to 2 and this binder. It then shows the third entry or
 * makes it invisible, based on the device check and a remote config flag. ToolsItem holds a list
 * and a loading flag that bind does not read.
 */
package app.live.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import app.constellation.util.AppInfoKt;
import app.util2.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveBaseAnchorData;
import unnamed.ToolsClickListener;

public final class ToolsBinder extends com.drakeet.multitype.ItemViewBinder<ToolsBinder.ToolsItem, RecyclerView.ViewHolder> {

    /**
     * Stored from the constructor; onBindViewHolder does not read it.
     */
    public Activity activity;

    public ToolsBinder(Activity activity, Function1<? super LiveBaseAnchorData, Unit> clickListener) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ToolsItem item) {
        // Listeners are created again on every bind. Indices 0, 1 and 2 go to ll_wwxz, ll_wwkp and
        // ll_qwxc in that order.
        RainViewHolder holder = (RainViewHolder) viewHolder;

        ((LinearLayout) holder.findChildView(R.id.ll_wwxz)).setOnClickListener(new ToolsClickListener(0, this));

        ((LinearLayout) holder.findChildView(R.id.ll_wwkp)).setOnClickListener(new ToolsClickListener(1, this));

        ((LinearLayout) holder.findChildView(R.id.ll_qwxc)).setOnClickListener(new ToolsClickListener(2, this));

        // The third entry is shown unless isHuawei() is true and the remote config value under
        // xz_hw_is_show_more is false. INVISIBLE, not GONE, keeps its space so the other
        // entries stay in place.
        if (AppInfoKt.isHuawei() && !Boolean.parseBoolean(CommonUtils.getConfigValue("xz_hw_is_show_more", "false"))) {
            ((RelativeLayout) holder.findChildView(R.id.rl_qwxc)).setVisibility(View.INVISIBLE);
        } else {
            ((RelativeLayout) holder.findChildView(R.id.rl_qwxc)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it.
        return new RainViewHolder(
                inflater.inflate(
                        R.layout.xz_live_binder_live_tools,
                        parent,
                        false
                )
        );
    }

    /**
     * Row model holding a list of strings and a loading flag. Items with equal lists and equal
     * flags are equal.
     */
    public static final class ToolsItem {
        public List<String> list;
        public boolean isFinishLoad;

        /**
         * Only the bit with value 2 of defaults is read. Example: defaults 2 with isFinishLoad
         * true stores false.
         */
        public ToolsItem(List list, boolean isFinishLoad, int defaults) {
            // bit 2 of defaults: isFinishLoad falls back to false
            boolean finishLoad = (defaults & 2) != 0 ? false : isFinishLoad;
            this.list = list;
            this.isFinishLoad = finishLoad;
        }

        /**
         * A row that has not finished loading.
         */
        public ToolsItem(List<String> list) {
            this(list, false, 2);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ToolsItem) {
                    ToolsItem other = (ToolsItem) o;
                    if (Objects.equals(list, other.list) && isFinishLoad == other.isFinishLoad) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a null list with isFinishLoad false hashes to 0.
            int result = (list != null ? list.hashCode() : 0) * 31;
            return result + (isFinishLoad ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Item(list=" + list + ", isFinishLoad=" + isFinishLoad + ")";
        }
    }
}

/*
 * Creates one tag view per string for a flow layout. Each call inflates the tag layout with the
 * owning InteractRecommendAdapter's activity and puts the string into its vTvTag text view.
 */
package app.constellation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.brivirel.liba_arouter_service.bean.FriendWeatherInteractRecommend;

import java.util.List;

import omg.xingzuo.liba_core.R;
import ui.flow.adapter.FlowTagAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  标签适配器
 */
public final class InteractTagAdapter extends FlowTagAdapter {

    public final InteractRecommendAdapter owner;

    public InteractTagAdapter(List list, InteractRecommendAdapter owner, RainViewHolder rainViewHolder, FriendWeatherInteractRecommend friendWeatherInteractRecommend) {
        super(list);
        this.owner = owner;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        String str = (String) o;
        // Inflating with the parent but attachToRoot false applies the parent's layout parameters
        // and leaves attaching the view to the flow layout. The items must be Strings, and the
        // layout must contain a TextView with id vTvTag, or the casts fail.
        View inflate = LayoutInflater.from(owner.activity).inflate(R.layout.constellation_layout_tag_today_recommend, parent, false);
        View findViewById = inflate.findViewById(R.id.vTvTag);
        ((TextView) findViewById).setText(str);
        return inflate;
    }
}

/*
 * Binds GuidePowerBean items to the guide grid layout. Each row gets its icon resource and name,
 * plus a badge that is shown only for VIP-free entries. Null items leave the row untouched.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.adapter.GuidePowerBean;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  玩法界面
 */
public final class GuidePowerAdapter extends RainAdapter {

    public GuidePowerAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_guide_power;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        // The list must contain GuidePowerBean objects, or this cast throws.
        GuidePowerBean item = (GuidePowerBean) o;
        if (item!=null){
            ImageView vIvIcon = holder.getImageView(R.id.vIvIcon);
            if (vIvIcon!=null){
                vIvIcon.setImageResource(item.getImg());
            }

            TextView vTvName = holder.getTextView(R.id.vTvName);
            if (vTvName!=null){
                vTvName.setText(item.getName());
            }

            // Both branches set the badge visibility explicitly. If a holder is reused, a row
            // bound earlier to a VIP-free item would otherwise keep its badge visible.
            if (item.isVipFree()){
                ImageView vIvNews = holder.getImageView(R.id.vIvNews);
                if (vIvNews!=null){
                    vIvNews.setVisibility(View.VISIBLE);
                }
            }else {
                ImageView vIvNews = holder.getImageView(R.id.vIvNews);
                if (vIvNews!=null){
                    vIvNews.setVisibility(View.GONE);
                }
            }
        }
    }
}

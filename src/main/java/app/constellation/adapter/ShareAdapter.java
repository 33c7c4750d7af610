/*
 * Binds ShareBean entries to share-option rows, each showing an icon resource and a title.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.adapter.ShareBean;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class ShareAdapter extends RainAdapter {

    public ShareAdapter(Activity mActivity, List list) {
        super(mActivity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_share;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        ShareBean data = (ShareBean) itemData;
        if (data != null) {
            // The views are used without null checks, so the layout must contain vIvShare and
            // vTvShare. getIcon() is used as a drawable resource id.
            holder.getImageView(R.id.vIvShare).setImageResource(data.getIcon());
            TextView vTvShare = holder.getTextView(R.id.vTvShare);
            vTvShare.setText(data.getTitle());
        }
    }
}

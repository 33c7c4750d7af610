/*
 * Binds StarDataX items to ranking rows with a follower count, an avatar, a name and a rank number
 * computed from the row position. The binding matches StarAdapter's, except that a rank text takes
 * the place of the follow icon.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarArchive;
import omg.xingzuo.liba_core.bean.StarDataX;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class StarRankingAdapter extends RainAdapter {

    public StarRankingAdapter(Activity mActivity, List mList) {
        super(mActivity, mList);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_star_ranking;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        StarDataX data = (StarDataX) itemData;
        if (data != null) {
            TextView textView = holder.getTextView(R.id.vTvCareCount);
            if (textView != null) {
                AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.constellation_format_care_star, new Object[]{data.getFollow()},
                        "ConstellationBaseApplica\u2026getString(stringID, args)", textView);
            }
            StarArchive archive = data.getArchive();
            if (archive != null) {
                // Avatar, name and rank all depend on the archive; without one, these views are
                // left as they were bound before.
                ImageLoader.Holder.INSTANCE.loadAvatar(activity, archive.getAvatar(), holder.getImageView(R.id.vIvIcon), R.drawable.xz_default_data_icon);
                textView = holder.getTextView(R.id.vTvName);
                if (textView != null) {
                    textView.setText(archive.getName());
                }
                textView = holder.getTextView(R.id.vTvRanking);
                if (textView != null) {
                    // The rank is position + 4, so position 0 shows "4" and position 1 shows "5".
                    textView.setText(String.valueOf(position + 4));
                }
            }
        }
    }
}

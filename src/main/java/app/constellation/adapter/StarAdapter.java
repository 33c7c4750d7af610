/*
 * Binds StarDataX items to star rows that show a formatted follower count, an avatar, a name and a
 * follow-state icon. The count is written for every non-null item. Avatar, name and icon are set
 * only when the item has an archive, so a row without one keeps those views as they were.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;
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

public final class StarAdapter extends RainAdapter {

    public StarAdapter(Activity activity, List mList) {
        super(activity, mList);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_star;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        StarDataX data = (StarDataX) itemData;
        if (data != null) {
            TextView textView = holder.getTextView(R.id.vTvCareCount);
            if (textView != null) {
                // getFollow() is passed unchanged as the single argument of the care-count format
                // string.
                AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.constellation_format_care_star, new Object[]{data.getFollow()},
                        "ConstellationBaseApplica\u2026getString(stringID, args)", textView);
            }
            StarArchive archive = data.getArchive();
            if (archive != null) {
                // xz_default_data_icon is the drawable passed to loadAvatar together with the
                // avatar URL.
                ImageLoader.Holder.INSTANCE.loadAvatar(activity, archive.getAvatar(), holder.getImageView(R.id.vIvIcon), R.drawable.xz_default_data_icon);
                textView = holder.getTextView(R.id.vTvName);
                if (textView != null) {
                    textView.setText(archive.getName());
                }
                // Only is_follow equal to 1 counts as followed and shows the already-cared icon; 0
                // or any other value shows the add icon. Both branches set the image, so a holder
                // bound again gets the icon for its current item.
                if (data.is_follow() == 1) {
                    ImageView imageView = holder.getImageView(R.id.vIvCare);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.xz_icon_care_alreay);
                    }
                } else {
                    ImageView imageView = holder.getImageView(R.id.vIvCare);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.xz_icon_star_add);
                    }
                }
            }
        }
    }
}

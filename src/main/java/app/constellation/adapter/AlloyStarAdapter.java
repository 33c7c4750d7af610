/*
 * Binds StarAlloyData items to rows of one list layout and marks the first three positions with a
 * rank badge image. convert sets the badge from the row position alone, then fills the name, a
 * formatted synastry count and the avatar when the item is non-null. Badge and text lookups are
 * null-checked, so a layout that lacks one of those ids skips that step.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarAlloyArchive;
import omg.xingzuo.liba_core.bean.StarAlloyData;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class AlloyStarAdapter extends RainAdapter {

    public AlloyStarAdapter(Activity mActivity, List mList) {
        super(mActivity, mList);
    }

    @Override
    public int getItemLayout(int viewType) {
        // The same layout is returned for every viewType, so all rows share one shape.
        return R.layout.constellation_adapter_alloy_star;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        StarAlloyData data = (StarAlloyData) itemData;
        // The badge depends only on position, never on the item: 0 shows the first-place image, 1
        // the second and 2 the third. Each branch sets visibility as well as the image, so a
        // holder bound again at another position does not keep its earlier badge state.
        switch (position) {
            case 2:
                ImageView imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.xz_icon_star_third);
                }
                break;
            case 1:
                imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.xz_icon_star_second);
                }
                break;
            case 0:
                imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.xz_icon_star_first);
                }
                break;
            // Positions 3 and up hide the badge with INVISIBLE rather than GONE, so the view still
            // occupies its space in the layout.
            default:
                imageView = holder.getImageView(R.id.vIvBg);
                if (imageView != null) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // A null item leaves name, count and avatar as they were; only the badge above has been
        // set.
        if (data != null) {
            TextView textView = holder.getTextView(R.id.vTvName);
            if (textView != null) {
                StarAlloyArchive archive = data.getArchive();
                // A missing archive sets null text, which clears the name.
                textView.setText(archive != null ? archive.getName() : null);
            }
            textView = holder.getTextView(R.id.vTvCareCount);
            if (textView != null) {
                // The count is turned into a string first and passed as the only argument of the
                // person-count format string. For example, synastry_num 12 becomes "12".
                AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.constellation_format_person, new Object[]{String.valueOf(data.getSynastry_num())},
                        "ConstellationBaseApplica\u2026getString(stringID, args)", textView);
            }
            StarAlloyArchive archive = data.getArchive();
            // The avatar URL is null when there is no archive. The circular default background
            // drawable is passed as the last argument.
            ImageLoader.Holder.INSTANCE.loadAvatar(activity, archive != null ? archive.getAvatar() : null, holder.getImageView(R.id.vIvIcon),
                    R.drawable.shape_circle_default_bg);
        }

    }
}

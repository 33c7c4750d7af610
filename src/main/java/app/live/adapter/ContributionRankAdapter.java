/*
 * Fills each row of a contribution ranking with one LiveEndResultContributeRank entry: nickname,
 * rank number, formatted reward amount, constellation and avatar. The base RainAdapter calls
 * convert once per row and inflates the layout returned by getItemLayout. Each field is looked up
 * by id and written only when both the holder and the view exist, so a layout without one of the
 * ids just skips that field. A null entry still binds, showing null text, and its avatar request
 * loads a null model.
 */
package app.live.adapter;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.support2.AppHelpers;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveEndResultContributeRank;

public final class ContributionRankAdapter extends RainAdapter {
    /**
     * The list is handed straight to the base adapter, which supplies the row objects later passed
     * to convert.
     */
    public ContributionRankAdapter(Activity activity, List<LiveEndResultContributeRank> list) {
        super(activity, list);
    }

    @Override
    public void convert(RainViewHolder holder, Object obj, int position) {
        LiveEndResultContributeRank liveEndResultContributeRank = (LiveEndResultContributeRank) obj;
        if (holder != null) {
            TextView nameView = holder.getTextView(R.id.vTvName);
            if (nameView != null) {
                nameView.setText(liveEndResultContributeRank != null ? liveEndResultContributeRank.getNickname() : null);
            }
        }
        if (holder != null) {
            TextView numView = holder.getTextView(R.id.vTvNum);
            if (numView != null) {
                // The rank comes from the row index, not from the entry, so the list must already
                // be in ranking order: position 0 shows "1" and position 4 shows "5".
                numView.setText(String.valueOf(position + 1));
            }
        }
        if (holder != null) {
            TextView moneyView = holder.getTextView(R.id.vTvMoney);
            if (moneyView != null) {
                int formatId = R.string.xz_live_format_contribution_coin;
                String rewardAmount = liveEndResultContributeRank != null ? liveEndResultContributeRank.getReward_amount() : null;
                Application application = LiveSdk.application;
                // The string is resolved through LiveSdk.application, so that field must be set
                // before any row binds or this line throws a NullPointerException.
                String text = application.getString(formatId, rewardAmount);
                moneyView.setText(text);
            }
        }
        if (holder != null) {
            TextView constellationView = holder.getTextView(R.id.vTvConstellation);
            if (constellationView != null) {
                constellationView.setText(liveEndResultContributeRank != null ? liveEndResultContributeRank.getConstellation() : null);
            }
        }
        Activity activity = this.activity;
        String avatar = liveEndResultContributeRank != null ? liveEndResultContributeRank.getAvatar() : null;
        ImageView iconView = holder != null ? holder.getImageView(R.id.vIvIcon) : null;
        Integer placeholder = R.drawable.xz_live_shape_circle_default_photo;
        // Load the avatar into the icon view with the default photo as placeholder and error image
        if (activity != null && iconView != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            // GIF animation off and DiskCacheStrategy.RESOURCE are handed to AppHelpers together
            // with options, and options itself is what the request applies below.
            AppHelpers.applyOptions(AppHelpers.chainOptions(options, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE, false), com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE, options, true);
            options.placeholder(placeholder != null ? placeholder.intValue() : R.color.transparent);
            options.error(placeholder != null ? placeholder.intValue() : R.color.transparent);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable().apply(options);
            requestBuilder.load(avatar);
            // Glide's into() cancels any earlier request on this view, so a recycled row doesn't
            // end up showing the previous entry's avatar.
            requestBuilder.into(iconView);
        }
    }

    @Override
    public int getItemLayout(int itemViewType) {
        // Every row uses this one layout, whatever the view type.
        return R.layout.xz_live_adapter_contribution;
    }
}

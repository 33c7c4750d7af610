/*
 * Fills link history rows with a circle-cropped avatar, the nickname, a duration line and a
 * relative creation time. Binding stops early when either the holder or the item is null. The
 * title, duration and time views are used without null checks, so the layout must contain those
 * ids. Times are formatted through DateTextUtils.
 */
package app.live.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.live.pay.DateTextUtils;
import app.support2.AppHelpers;

import java.util.ArrayList;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LinkHistoryItem;

public final class LinkHistoryAdapter extends RainAdapter {
    public LinkHistoryAdapter(Activity activity) {
        super(activity, new ArrayList<LinkHistoryItem>());
    }

    @Override
    public void convert(RainViewHolder holder, Object obj, int position) {
        LinkHistoryItem linkHistoryItem = (LinkHistoryItem) obj;
        if (holder == null || linkHistoryItem == null) {
            return;
        }
        Activity activity = this.activity;
        ImageView headView = holder.getImageView(R.id.vTvHead);
        String avatar = linkHistoryItem.getAvatar();
        // Load the avatar into the head view
        if (activity != null && headView != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            // circleCrop makes the avatar round whatever its source shape.
            options.circleCrop();
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(activity).asDrawable();
            requestBuilder.load(avatar);
            // The options are applied after load and before into, so they still take effect on
            // this request.
            requestBuilder.apply(options);
            requestBuilder.into(headView);
        }
        TextView mTvTitle = holder.getTextView(R.id.vTvTitle);
        mTvTitle.setText(linkHistoryItem.getNickname());
        TextView mTvLinkDuration = holder.getTextView(R.id.vTvLinkDuration);
        // Starts from the StringBuilder that AppHelpers.newBuilder returns for this view.
        StringBuilder builder = AppHelpers.newBuilder(mTvLinkDuration, "view.getTextView(R.id.vTvLinkDuration)");
        // The duration line is the income-time label followed by the sitting value formatted by
        // DateTextUtils.formatSeconds.
        mTvLinkDuration.setText(builder.append(this.activity.getResources().getString(R.string.xz_live_income_time)).append(DateTextUtils.INSTANCE.formatSeconds(linkHistoryItem.getSitting())).toString());
        TextView mTvCreateTime = holder.getTextView(R.id.vTvCreateTime);
        // created_at goes through DateTextUtils.formatRelativeDate, called with the INSTANCE
        // object and the extra arguments null and 2.
        mTvCreateTime.setText(DateTextUtils.formatRelativeDate(DateTextUtils.INSTANCE, linkHistoryItem.getCreated_at(), null, 2));
    }

    @Override
    public int getItemLayout(int itemViewType) {
        // Every row uses this one layout.
        return R.layout.xz_live_item_link;
    }
}

/*
 * Binds a gift picker: each row shows a LiveGiftData icon, name and price, and the row at
 * selectedPosition gets a stroked highlight background. convert reads selectedPosition on every
 * bind, so moving the highlight means updating the field and re-binding the affected rows. The
 * icon load sets its Glide options directly on the request options.
 */
package app.live.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveGiftData;

public final class LiveGiftAdapter extends RainAdapter {
    /**
     * Public and mutable. A row whose position equals it is drawn as selected; a value matching no
     * position leaves every row unhighlighted.
     */
    public int selectedPosition;

    public LiveGiftAdapter(Activity activity, List<LiveGiftData> list, int selectedPosition) {
        super(activity, list);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemLayout(int itemViewType) {
        return R.layout.xz_live_adapter_live_gift;
    }

    @Override
    public void convert(RainViewHolder holder, Object obj, int position) {
        LiveGiftData liveGiftData = (LiveGiftData) obj;
        LinearLayout giftLayout;
        // Example: with selectedPosition 2, row 2 gets the stroke drawable and rows 0, 1 and 3 get
        // resource 0. Resource 0 removes the background, so a recycled row loses an old highlight.
        if (position == this.selectedPosition) {
            if (holder != null && (giftLayout = (LinearLayout) holder.findChildView(R.id.vLlGift)) != null) {
                giftLayout.setBackgroundResource(R.drawable.xz_live_shape_stoke_ff6183_6dp);
            }
        } else if (holder != null && (giftLayout = (LinearLayout) holder.findChildView(R.id.vLlGift)) != null) {
            giftLayout.setBackgroundResource(0);
        }
        Activity activity = this.activity;
        String icon = liveGiftData != null ? liveGiftData.getIcon() : null;
        ImageView giftView = holder != null ? holder.getImageView(R.id.vIvGift) : null;
        // Load the gift icon with a transparent placeholder and error image
        if (activity != null && giftView != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            // GIF animation is disabled, the transition animation is turned off, the memory cache
            // stays in use and only the decoded resource is cached on disk.
            options.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE).dontAnimate().skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            options.placeholder(R.color.transparent);
            options.error(R.color.transparent);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable().apply(options);
            requestBuilder.load(icon);
            requestBuilder.into(giftView);
        }
        TextView textView;
        if (holder != null && (textView = holder.getTextView(R.id.vTvName)) != null) {
            textView.setText(liveGiftData != null ? liveGiftData.getGift_name() : null);
        }
        if (holder != null && (textView = holder.getTextView(R.id.vTvCoin)) != null) {
            // The price goes in as given by the item, with no unit added.
            textView.setText(liveGiftData != null ? liveGiftData.getGift_price() : null);
        }
    }
}

/*
 * Binds income records from live links: nickname, an optional gift line, a money line, a duration
 * line and a circle-cropped avatar. The record's type picks the layout: type 1 is a gift with its
 * reward, and type 2 is a paid link with reward and mic duration. Any other type gets only the
 * title, the gift text and the avatar, with no visibility changes. A null record leaves the row
 * untouched.
 */
package app.live.adapter;

import android.view.View;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.live.pay.DateTextUtils;

import java.util.ArrayList;

import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveLinkIncomeItem;

public final class LiveIncomeAdapter extends RainAdapter {
    public LiveIncomeAdapter(Activity activity) {
        super(activity, new ArrayList<LiveLinkIncomeItem>());
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        TextView textView;
        LiveLinkIncomeItem liveLinkIncomeItem = (LiveLinkIncomeItem) item;
        if (liveLinkIncomeItem != null) {
            if (holder != null && (textView = holder.getTextView(R.id.vTvTitle)) != null) {
                textView.setText(liveLinkIncomeItem.getNickname());
            }
            String gift_name = liveLinkIncomeItem.getGift_name();
            // The gift text is written only when a gift name exists; null or empty skips it.
            boolean giftNameEmpty = gift_name == null || gift_name.length() == 0;
            if (!giftNameEmpty && holder != null && (textView = holder.getTextView(R.id.vTvGift)) != null) {
                StringBuilder giftBuilder = new StringBuilder();
                giftBuilder.append(this.activity.getString(R.string.xz_live_income_gift));
                giftBuilder.append(liveLinkIncomeItem.getGift_name());
                textView.setText(giftBuilder.toString());
            }
            // Type 1 shows the gift line and sets the money text, but does not touch the money
            // view's visibility.
            if (liveLinkIncomeItem.getType() == 1) {
                if (holder != null && (textView = holder.getTextView(R.id.vTvGift)) != null) {
                    // Type 1: the gift line is visible and the duration line is gone.
                    textView.setVisibility(View.VISIBLE);
                }
                if (holder != null && (textView = holder.getTextView(R.id.vTvMoney)) != null) {
                    StringBuilder moneyBuilder = new StringBuilder();
                    // These labels come from LiveSdk.application, while the gift label above uses
                    // the activity.
                    String string = LiveSdk.application.getResources().getString(R.string.xz_live_income_gift_money);
                    moneyBuilder.append(string);
                    // Example: a reward_amount of 10 shows the gift-money label followed by "10".
                    moneyBuilder.append(liveLinkIncomeItem.getReward_amount());
                    textView.setText(moneyBuilder.toString());
                }
                if (holder != null && (textView = holder.getTextView(R.id.vTvDuration)) != null) {
                    textView.setVisibility(View.GONE);
                }
            } else if (liveLinkIncomeItem.getType() == 2) {
                if (holder != null && (textView = holder.getTextView(R.id.vTvGift)) != null) {
                    textView.setVisibility(View.GONE);
                }
                if (holder != null && (textView = holder.getTextView(R.id.vTvMoney)) != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                if (holder != null && (textView = holder.getTextView(R.id.vTvDuration)) != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                if (holder != null && (textView = holder.getTextView(R.id.vTvMoney)) != null) {
                    StringBuilder moneyBuilder = new StringBuilder();
                    String string2 = LiveSdk.application.getResources().getString(R.string.xz_live_income_money);
                    moneyBuilder.append(string2);
                    moneyBuilder.append(liveLinkIncomeItem.getReward_amount());
                    textView.setText(moneyBuilder.toString());
                }
                if (holder != null && (textView = holder.getTextView(R.id.vTvDuration)) != null) {
                    StringBuilder durationBuilder = new StringBuilder();
                    String string3 = LiveSdk.application.getResources().getString(R.string.xz_live_income_time);
                    durationBuilder.append(string3);
                    // mike_duration is turned into display text by DateTextUtils.formatSeconds and
                    // placed after the time label.
                    durationBuilder.append(DateTextUtils.INSTANCE.formatSeconds(liveLinkIncomeItem.getMike_duration()));
                    textView.setText(durationBuilder.toString());
                }
            }
            if (holder != null) {
                String avatar = liveLinkIncomeItem.getAvatar();
                // A null avatar skips the image request entirely.
                if (avatar != null) {
                    Activity activity = this.activity;
                    ImageView imageView = holder.getImageView(R.id.vImgHead);
                    // Load the avatar into the head view
                    if (activity != null && imageView != null) {
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                        options.circleCrop();
                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(activity).asDrawable();
                        requestBuilder.load(avatar);
                        requestBuilder.apply(options);
                        requestBuilder.into(imageView);
                    }
                }
            }
        }
    }

    @Override
    public int getItemLayout(int itemViewType) {
        // Every row uses this one layout.
        return R.layout.xz_live_item_income;
    }
}

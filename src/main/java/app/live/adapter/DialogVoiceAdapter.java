/*
 * Binds each row of a list of LiveRoomVoiceSituser entries: a state label with a leading icon
 * chosen by the user's mike_type, a one-based order number, the nickname and a round avatar.
 * RainAdapter hands convert the holder, the item and its position. Label strings come from the
 * application held in LiveSdk. The avatar request is bound to the adapter's activity through
 * Glide.
 */
package app.live.adapter;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import live.sdk.LiveSdk;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser;

public final class DialogVoiceAdapter extends RainAdapter<LiveRoomVoiceSituser> {

  @Override
  public int getItemLayout(int viewType) {
    return R.layout.xz_live_adapter_dialog_live_voice;
  }

  /**
   * Only the list is checked for null, and it throws if null; activity passes through unchecked,
   * and convert skips the avatar load when it is null.
   */
  public DialogVoiceAdapter(Activity activity, List<LiveRoomVoiceSituser> list) {
    super(activity, list);
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
  }

  @Override
  public void convert(RainViewHolder holder, LiveRoomVoiceSituser data, int position) {
    if (data != null) {
      // mike_type is compared as the string "1", so null or any other value, such as "0", takes
      // the else branch. Both branches set text and icon because row views are reused, so each row
      // must overwrite what an earlier item left.
      if (kotlin.jvm.internal.Intrinsics.areEqual(data.getMike_type(), "1")) {
        if (holder != null) {
          TextView textView = holder.getTextView(R.id.vTvState);
          if (textView != null) {
            int resId = R.string.xz_live_go_voice_loading;
            Application application = LiveSdk.application;
            // LiveSdk.application must be set before binding; if it is null this throws
            // UninitializedPropertyAccessException naming mApplication and leaves the row partly
            // bound.
            if (application == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
            String resource = application.getResources().getString(resId);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resource, "LiveSdkPlugin.getApplica…esources.getString(resId)");
            textView.setText(resource);
          }
        }
        if (holder != null) {
          TextView textView2 = holder.getTextView(R.id.vTvState);
          if (textView2 != null) {
            // The relative variant puts the icon at the start edge, which follows the layout
            // direction, and the zeros clear the other three sides.
            textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.xz_live_voice, 0, 0, 0);
          }
        }
      } else {
        if (holder != null) {
          TextView textView3 = holder.getTextView(R.id.vTvState);
          if (textView3 != null) {
            int resId2 = R.string.xz_live_go_voice_wait;
            Application application2 = LiveSdk.application;
            if (application2 == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
            String resource2 = application2.getResources().getString(resId2);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resource2, "LiveSdkPlugin.getApplica…esources.getString(resId)");
            textView3.setText(resource2);
          }
        }
        if (holder != null) {
          TextView textView4 = holder.getTextView(R.id.vTvState);
          if (textView4 != null) {
            textView4.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.xz_live_wait_voice, 0, 0, 0);
          }
        }
      }
      if (holder != null) {
        TextView textView5 = holder.getTextView(R.id.vTvNum);
        if (textView5 != null) {
          // position is zero-based, so position 0 shows "1" and position 4 shows "5".
          textView5.setText(String.valueOf(position + 1));
        }
      }
      if (holder != null) {
        TextView textView6 = holder.getTextView(R.id.vTvName);
        if (textView6 != null) {
          textView6.setText(data.getNickname());
        }
      }
      Activity activity = this.activity;
      String avatar = data.getAvatar();
      ImageView img3 = null;
      if (holder != null) {
        img3 = holder.getImageView(R.id.vIvIcon);
      }
      // The circular default photo serves as both the placeholder while loading and the image
      // shown when the load fails.
      Integer defaultRoundResource = R.drawable.xz_live_shape_circle_default_photo;
      if (activity != null && img3 != null) {
        com.bumptech.glide.request.RequestOptions defaultRequestOptions = new com.bumptech.glide.request.RequestOptions();
        AppHelpers.applyOptions(AppHelpers.chainOptions(defaultRequestOptions, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE, false), com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE, defaultRequestOptions, true);
        int defaultResId = defaultRoundResource != null ? defaultRoundResource.intValue() : R.color.transparent;
        defaultRequestOptions.placeholder(defaultResId);
        defaultRequestOptions.error(defaultResId);
        // Glide.with(activity) ties the request to the activity's lifecycle, and into replaces any
        // earlier request on the same reused ImageView.
        com.bumptech.glide.RequestManager requestBuilder = com.bumptech.glide.Glide.with(activity);
        com.bumptech.glide.RequestBuilder builder = requestBuilder.asDrawable().apply(defaultRequestOptions);
        builder.load(avatar);
        builder.into(img3);
      }
    }
  }
}

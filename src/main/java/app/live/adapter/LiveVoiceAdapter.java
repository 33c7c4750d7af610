/*
 * Binds each row of a list of LiveRoomVoiceSituser entries to a round avatar plus a voice icon
 * that is shown only when the user's mike_type is "1". RainAdapter calls convert with the holder,
 * item and position. The avatar is loaded through Glide, bound to the adapter's activity.
 */
package app.live.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser;

public final class LiveVoiceAdapter extends RainAdapter<LiveRoomVoiceSituser> {

  @Override
  public int getItemLayout(int viewType) {
    return R.layout.xz_live_adapter_live_voice;
  }

  public LiveVoiceAdapter(Activity activity, List<LiveRoomVoiceSituser> list) {
    super(activity, list);
    // The activity is checked only after the superclass has already received it; a null activity
    // or list throws here.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
  }

  @Override
  public void convert(RainViewHolder holder, LiveRoomVoiceSituser data, int position) {
    if (data != null) {
      // Any mike_type other than "1", null included, hides the icon with GONE; both branches are
      // needed because reused row views keep the last visibility set on them.
      if (kotlin.jvm.internal.Intrinsics.areEqual(data.getMike_type(), "1")) {
        if (holder != null) {
          ImageView img = holder.getImageView(R.id.vIvVoice);
          if (img != null) {
            img.setVisibility(View.VISIBLE);
          }
        }
      } else if (holder != null) {
        ImageView img2 = holder.getImageView(R.id.vIvVoice);
        if (img2 != null) {
          img2.setVisibility(View.GONE);
        }
      }
      Activity activity = this.activity;
      String avatar = data.getAvatar();
      ImageView img3 = null;
      if (holder != null) {
        img3 = holder.getImageView(R.id.vIvIcon);
      }
      // The circular default photo serves as both the placeholder while loading and the image
      // shown when the load fails, so the slot keeps a round image either way.
      Integer defaultRoundResource = R.drawable.xz_live_shape_circle_default_photo;
      if (activity != null && img3 != null) {
        com.bumptech.glide.request.RequestOptions defaultRequestOptions = new com.bumptech.glide.request.RequestOptions();
        AppHelpers.applyOptions(AppHelpers.chainOptions(defaultRequestOptions, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE, false), com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE, defaultRequestOptions, true);
        int defaultResId = defaultRoundResource != null ? defaultRoundResource.intValue() : R.color.transparent;
        defaultRequestOptions.placeholder(defaultResId);
        defaultRequestOptions.error(defaultResId);
        com.bumptech.glide.RequestManager requestBuilder = com.bumptech.glide.Glide.with(activity);
        com.bumptech.glide.RequestBuilder builder = requestBuilder.asDrawable().apply(defaultRequestOptions);
        builder.load(avatar);
        builder.into(img3);
      }
    }
  }
}

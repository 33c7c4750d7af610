/*
 * Binds rows that each show an icon resource and a title taken from a PowerItem, using the row
 * layout named by getItemLayout.
 */
package app.live.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;

public final class LivePowerAdapter extends RainAdapter<LivePowerAdapter.PowerItem> {

  @Override
  public int getItemLayout(int viewType) {
    return R.layout.xz_live_adapter_live_power;
  }

  public LivePowerAdapter(Activity activity, List<PowerItem> list) {
    super(activity, list);
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
  }

  @Override
  public void convert(RainViewHolder holder, PowerItem data, int position) {
    if (data != null) {
      // Each view is set only when both holder and view exist; a null item leaves the reused row
      // untouched.
      if (holder != null) {
        ImageView view = holder.getImageView(R.id.vIvIcon);
        if (view != null) {
          view.setImageResource(data.iconRes);
        }
      }
      if (holder != null) {
        TextView textView = holder.getTextView(R.id.vTvTitle);
        if (textView != null) {
          textView.setText(data.title);
        }
      }
    }
  }

  /**
   * Immutable pair of a drawable resource id and a non-null title; a null title throws in the
   * constructor.
   */
  public static final class PowerItem {
    public final String title;

    public final int iconRes;

    public PowerItem(int iconRes, String title) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(title, "title");
      this.iconRes = iconRes;
      this.title = title;
    }
  }
}

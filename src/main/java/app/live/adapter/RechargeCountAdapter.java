/*
 * Shows recharge options as rows with a price and a coin count and keeps one row highlighted.
 * selectedView holds the highlighted item view. convert highlights position 0 on its first bind
 * while nothing is selected. highlightItem styles the new view, restores the previous one to the
 * plain look, then records the new view. The highlight follows a View object, not a list position.
 */
package app.live.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import live.sdk.LiveSdk;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.util2.CommonUtils;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.adapter.LiveRechargeCountBean;
import com.velviria.textview.SuperTextView;

public final class RechargeCountAdapter extends RainAdapter<LiveRechargeCountBean> {

  /**
   * Null until the first highlight; afterwards it is the last view passed to highlightItem that
   * differed from the one before.
   */
  public View selectedView;

  public RechargeCountAdapter(Activity activity) {
    super(activity, new ArrayList<LiveRechargeCountBean>());
  }

  @Override
  public int getItemLayout(int viewType) {
    return R.layout.xz_live_item_recharge_count;
  }

  @Override
  public void convert(RainViewHolder holder, LiveRechargeCountBean data, int position) {
    if (holder != null) {
      // With an empty list nothing is highlighted; checking selectedView keeps a rebind of
      // position 0 from taking the highlight back once any row holds it.
      if (this.selectedView == null && position == 0) {
        highlightItem(holder.itemView);
      }
      if (data != null) {
        ((SuperTextView) holder.itemView.findViewById(R.id.vTvPrice)).setText("¥" + data.getPrice());
        TextView vTvCoin = holder.getTextView(R.id.vTvCoin);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(vTvCoin, "holder.getTextView(R.id.vTvCoin)");
        int stringID = R.string.xz_live_format_coin_count;
        String coin = String.valueOf(data.getCoin());
        Application application = LiveSdk.application;
        if (application == null) {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
          throw null;
        }
        // The coin count is the single format argument of xz_live_format_coin_count; a null
        // LiveSdk.application throws just above instead.
        String str = application.getString(stringID, coin);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "LiveSdkPlugin.getApplica…getString(stringID, args)");
        vTvCoin.setText(str);
      }
    }
  }

  public final void highlightItem(View itemView) {
    if (itemView != null) {
      // Passing the already highlighted view returns at once, so the reset of the old view below
      // never clears the styling of the view just chosen.
      if (kotlin.jvm.internal.Intrinsics.areEqual(itemView, this.selectedView)) {
        return;
      }
      itemView.setBackgroundResource(R.drawable.xz_live_corner8_pink);
      ((SuperTextView) itemView.findViewById(R.id.vTvPrice)).setTextColor(-1);
      ((SuperTextView) itemView.findViewById(R.id.vTvPrice)).setColor(-1);
      ((TextView) itemView.findViewById(R.id.vTvCoin)).setTextColor(-1);
      // The new row is raised by the value CommonUtils.dipToPx gives for 8, and the previous row
      // drops back to zero elevation.
      itemView.setElevation(CommonUtils.dipToPx(this.activity, 8.0f));
      View view = this.selectedView;
      if (view != null) {
        view.setElevation(0.0f);
      }
      // Outline shadow colors exist only from API 28, so older devices keep their default shadow;
      // the previous row gets a fully transparent shadow.
      if (Build.VERSION.SDK_INT >= 28) {
        itemView.setOutlineAmbientShadowColor(Color.parseColor("#EF0E3B"));
        itemView.setOutlineSpotShadowColor(Color.parseColor("#EF0E3B"));
        View view2 = this.selectedView;
        if (view2 != null) {
          view2.setOutlineAmbientShadowColor(Color.parseColor("#00000000"));
        }
        View view3 = this.selectedView;
        if (view3 != null) {
          view3.setOutlineSpotShadowColor(Color.parseColor("#00000000"));
        }
      }
      // From here the previous row's background and text colors go back to the plain style; this
      // must run before selectedView is overwritten at the end, or the old row would stay
      // highlighted.
      View view4 = this.selectedView;
      if (view4 != null) {
        view4.setBackgroundResource(R.drawable.xz_live_shape_recharge_count);
      }
      View view5 = this.selectedView;
      if (view5 != null) {
        SuperTextView superTextView = (SuperTextView) view5.findViewById(R.id.vTvPrice);
        if (superTextView != null) {
          int priceColor = R.color.xz_live_title_black;
          // Resources.getColor with a theme exists from API 23, and older versions use the
          // one-argument form; both resolve xz_live_title_black, and a null LiveSdk.application
          // throws.
          if (Build.VERSION.SDK_INT >= 23) {
            Application sInstance = LiveSdk.application;
            if (sInstance == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
            Resources resources = sInstance.getResources();
            Application application = LiveSdk.application;
            if (application != null) {
              priceColor = resources.getColor(priceColor, application.getTheme());
            } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
          } else {
            Application application = LiveSdk.application;
            if (application != null) {
              priceColor = application.getResources().getColor(priceColor);
            } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
          }
          // setColor here and setTextColor further down both act on vTvPrice, undoing the two
          // white settings made when that row was highlighted.
          superTextView.setColor(priceColor);
        }
      }
      View view6 = this.selectedView;
      if (view6 != null) {
        TextView textView = (TextView) view6.findViewById(R.id.vTvCoin);
        if (textView != null) {
          int coinColor = R.color.xz_live_title_black;
          if (Build.VERSION.SDK_INT >= 23) {
            Application sInstance2 = LiveSdk.application;
            if (sInstance2 == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
            Resources resources2 = sInstance2.getResources();
            Application application2 = LiveSdk.application;
            if (application2 != null) {
              coinColor = resources2.getColor(coinColor, application2.getTheme());
            } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
          } else {
            Application application3 = LiveSdk.application;
            if (application3 != null) {
              coinColor = application3.getResources().getColor(coinColor);
            } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
          }
          textView.setTextColor(coinColor);
        }
      }
      View view7 = this.selectedView;
      if (view7 != null) {
        TextView textView2 = (TextView) view7.findViewById(R.id.vTvPrice);
        if (textView2 != null) {
          int priceTextColor = R.color.xz_live_title_black;
          if (Build.VERSION.SDK_INT >= 23) {
            Application sInstance3 = LiveSdk.application;
            if (sInstance3 == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
            Resources resources3 = sInstance3.getResources();
            Application application4 = LiveSdk.application;
            if (application4 != null) {
              priceTextColor = resources3.getColor(priceTextColor, application4.getTheme());
            } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
          } else {
            Application application5 = LiveSdk.application;
            if (application5 != null) {
              priceTextColor = application5.getResources().getColor(priceTextColor);
            } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
              throw null;
            }
          }
          textView2.setTextColor(priceTextColor);
        }
      }
      // Recording the new view last lets every step above still reach the previous one; the next
      // call compares against this view and restores it.
      this.selectedView = itemView;
    }
  }
}

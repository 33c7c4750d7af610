/*
 * Binds each recharge history row: a divider hidden on the first row, the order subject and
 * creation time, a signed amount followed by a unit string, and a status label picked from the
 * numeric status. convert skips any row whose holder or item is null. The unit text comes from the
 * application held in LiveSdk, while status labels come from the adapter's activity resources.
 */
package app.live.adapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import live.sdk.LiveSdk;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRechargeHistoryItem;

public final class LiveRechargeHistoryAdapter extends RainAdapter<LiveRechargeHistoryItem> {

  @Override
  public int getItemLayout(int viewType) {
    return R.layout.xz_live_item_recharge_history;
  }

  public LiveRechargeHistoryAdapter(Activity activity, List<LiveRechargeHistoryItem> list) {
    super(activity, list);
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
  }

  @Override
  public void convert(RainViewHolder holder, LiveRechargeHistoryItem data, int position) {
    if (data != null && holder != null) {
      // Both branches set visibility because row views are reused; without the VISIBLE branch, a
      // view that once held row 0 would keep its divider hidden at a later position.
      if (position == 0) {
        View vLine = holder.findChildView(R.id.vLine);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(vLine, "view.getView<View>(R.id.vLine)");
        vLine.setVisibility(View.GONE);
      } else {
        View vLine2 = holder.findChildView(R.id.vLine);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(vLine2, "view.getView<View>(R.id.vLine)");
        vLine2.setVisibility(View.VISIBLE);
      }
      TextView vTvName = holder.getTextView(R.id.vTvName);
      // Each checkExpressionValueIsNotNull throws if the looked-up view is null, so the row layout
      // must contain every one of these ids.
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(vTvName, "view.getTextView(R.id.vTvName)");
      vTvName.setText(data.getSubject());
      TextView tvDate = holder.getTextView(R.id.vTvDate);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvDate, "view.getTextView(R.id.vTvDate)");
      tvDate.setText(data.getCreated_at());
      TextView tvPrice = holder.getTextView(R.id.vTvPrice);
      StringBuilder builder = AppHelpers.newBuilder(tvPrice, "view.getTextView(R.id.vTvPrice)");
      // Symbol "pay" gives a minus sign, and anything else, null included, gives a plus; for
      // symbol "pay" and amount 30, the text becomes "-30" followed by the xz_live_star string.
      builder.append(kotlin.jvm.internal.Intrinsics.areEqual(data.getSymbol(), "pay") ? "-" : "+");
      builder.append(data.getAmount());
      int resId = R.string.xz_live_star;
      Application application = LiveSdk.application;
      // LiveSdk.application must be set before any row binds; when it is null this throws
      // UninitializedPropertyAccessException naming mApplication.
      if (application == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
        throw null;
      }
      String resource = application.getResources().getString(resId);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resource, "LiveSdkPlugin.getApplica…esources.getString(resId)");
      builder.append(resource);
      tvPrice.setText(builder.toString());
      // Statuses 0 to 4 map in order to the unpay, pay, return, freeze and dealing strings; any
      // other value sets no status text here.
      int status = data.getStatus();
      if (status == 0) {
        TextView tvStatus = holder.getTextView(R.id.vTvOrderStatus);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvStatus, "view.getTextView(R.id.vTvOrderStatus)");
        tvStatus.setText(this.activity.getResources().getString(R.string.xz_live_recharge_history_unpay));
      } else if (status == 1) {
        TextView tvStatus = holder.getTextView(R.id.vTvOrderStatus);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvStatus, "view.getTextView(R.id.vTvOrderStatus)");
        tvStatus.setText(this.activity.getResources().getString(R.string.xz_live_recharge_history_pay));
      } else if (status == 2) {
        TextView tvStatus = holder.getTextView(R.id.vTvOrderStatus);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvStatus, "view.getTextView(R.id.vTvOrderStatus)");
        tvStatus.setText(this.activity.getResources().getString(R.string.xz_live_recharge_history_return));
      } else if (status == 3) {
        TextView tvStatus = holder.getTextView(R.id.vTvOrderStatus);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvStatus, "view.getTextView(R.id.vTvOrderStatus)");
        tvStatus.setText(this.activity.getResources().getString(R.string.xz_live_recharge_history_freeze));
      } else if (status == 4) {
        TextView tvStatus = holder.getTextView(R.id.vTvOrderStatus);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvStatus, "view.getTextView(R.id.vTvOrderStatus)");
        tvStatus.setText(this.activity.getResources().getString(R.string.xz_live_recharge_history_dealing));
      }
    }
  }
}

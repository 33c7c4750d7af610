/*
 * Lists payment channels, each row showing an icon picked from the channel's mark and the channel
 * name, and checks the first row's checkbox as the default choice. The adapter starts with an
 * empty list. The public selectedCheckBox field holds the checkbox currently marked as chosen.
 */
package app.live.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvavan.pay.model.PayChannelModel;

import java.util.ArrayList;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;

public final class PayWayAdapter extends RainAdapter<PayChannelModel> {

  public CheckBox selectedCheckBox;

  public PayWayAdapter(Activity activity) {
    super(activity, new ArrayList<PayChannelModel>());
  }

  @Override
  public int getItemLayout(int viewType) {
    return R.layout.xz_live_item_recharge_way;
  }

  @Override
  public void convert(RainViewHolder it, PayChannelModel payWay, int position) {
    if (it != null) {
      // Only a bind of position 0 while nothing is selected checks its box and records it; once
      // selectedCheckBox is set, later binds of position 0 leave the selection alone.
      if (this.selectedCheckBox == null && position == 0) {
        View findViewById = it.itemView.findViewById(R.id.vCbPayWay);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "it.itemView.findViewById<CheckBox>(R.id.vCbPayWay)");
        ((CheckBox) findViewById).setChecked(true);
        this.selectedCheckBox = (CheckBox) it.itemView.findViewById(R.id.vCbPayWay);
      }
      if (payWay != null) {
        com.bumptech.glide.RequestManager requestBuilder = com.bumptech.glide.Glide.with(this.activity);
        String mark = payWay.getMark();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mark, "payWay.mark");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mark, "mark");
        // alipay_app and alipay_wap pick the pay_ali drawable, wechat_app and wechat_h5 pick
        // pay_wechat, and any other mark falls back to pay_ali; a null mark throws just above.
        requestBuilder.load(!kotlin.jvm.internal.Intrinsics.areEqual("alipay_app", mark) && !kotlin.jvm.internal.Intrinsics.areEqual("alipay_wap", mark) ? kotlin.jvm.internal.Intrinsics.areEqual("wechat_app", mark) || kotlin.jvm.internal.Intrinsics.areEqual("wechat_h5", mark) ? R.drawable.xz_live_pay_wechat : R.drawable.xz_live_pay_ali : R.drawable.xz_live_pay_ali).into(it.getImageView(R.id.vImgPayWayIcon));
      }
      TextView textView = it.getTextView(R.id.vImgPayWayName);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "it.getTextView(R.id.vImgPayWayName)");
      textView.setText(payWay != null ? payWay.getName() : null);
    }
  }
}

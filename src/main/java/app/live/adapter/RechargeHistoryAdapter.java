/*
 * Lists recharge orders, one PayOrderModel per row: subject, amount with a fixed suffix character,
 * creation date and a status line. The status line is the same string resource for every order,
 * whatever the order holds. Nothing is bound when the holder or the order is null.
 */
package app.live.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.talvavan.pay.model.PayOrderModel;

import java.util.List;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.support2.AppHelpers;
import omg.xingzuo.liba_live.R;

public final class RechargeHistoryAdapter extends RainAdapter {
    public RechargeHistoryAdapter(Activity activity, List<PayOrderModel> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int itemViewType) {
        return R.layout.xz_live_item_recharge_history;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        PayOrderModel payOrderModel = (PayOrderModel) item;
        // Both must be present; the views are then used without null checks, so the layout must
        // contain every id read below.
        if (holder != null && payOrderModel != null) {
            TextView nameView = holder.getTextView(R.id.vTvName);
            nameView.setText(payOrderModel.getSubject());
            TextView priceView = holder.getTextView(R.id.vTvPrice);
            // The amount is followed by one fixed character given as a numeric char code.
            priceView.setText(AppHelpers.newBuilder(priceView, "view.getTextView(R.id.vTvPrice)").append(payOrderModel.getAmount()).append((char) 20803).toString());
            TextView dateView = holder.getTextView(R.id.vTvDate);
            // The creation date is shown as the model returns it, with no formatting.
            dateView.setText(payOrderModel.getCreatedAt());
            TextView statusView = holder.getTextView(R.id.vTvOrderStatus);
            statusView.setText(this.activity.getString(R.string.xz_live_order_status));
        }
    }
}

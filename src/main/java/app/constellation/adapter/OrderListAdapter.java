/*
 * Binds order records into a recycler list: each row uses one fixed layout, and convert fills the
 * title, a formatted date and the order id from one OrderListFortuneDataX item, null-checking
 * every view it looks up.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class OrderListAdapter extends RainAdapter {
    public OrderListAdapter(Activity activity, List<OrderListFortuneDataX> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_order;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        OrderListFortuneDataX bean = (OrderListFortuneDataX) item;
        // A null item returns before any view is touched, so the row keeps whatever text it last
        // showed.
        if (bean == null) {
            return;
        }
        TextView tvTitle = holder.getTextView(R.id.vTvTitle);
        if (tvTitle != null) {
            tvTitle.setText(bean.getTitle());
        }
        TextView tvTime = holder.getTextView(R.id.vTvTime);
        if (tvTime != null) {
            // updated_at is a timestamp in seconds
            Number updatedAt = StringsKt.toLongOrNull(bean.getUpdated_at());
            // Stays null when updated_at is missing or not a whole number, so the time view is
            // cleared rather than showing a wrong date.
            String time = null;
            if (updatedAt != null) {
                // Multiplied by 1000 because Date takes milliseconds. The result is formatted as
                // year-month-day in the device's default locale and time zone.
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(updatedAt.longValue() * 1000L));
            }
            tvTime.setText(time);
        }
        TextView tvOrder = holder.getTextView(R.id.vTvOrder);
        if (tvOrder != null) {
            tvOrder.setText(bean.getOrder_id());
        }
    }
}

/*
 * Fills a simple payment list: each row gets a title and a price built from a currency sign
 * followed by the item's price.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import app.support2.AppHelpers;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.adapter.PayListBean;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class PayListAdapter extends RainAdapter {
    public PayListAdapter(Activity activity, List<PayListBean> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_pay_list;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        // A null item is not skipped; the title is set to null and the price gets a null argument.
        PayListBean payListBean = (PayListBean) item;
        TextView textView = holder.getTextView(R.id.vTvTitle);
        if (textView != null) {
            textView.setText(payListBean == null ? null : payListBean.getTitle());
        }
        TextView textView2 = holder.getTextView(R.id.vTvPrice);
        // A missing price view ends binding here, after the title has already been set.
        if (textView2 == null) {
            return;
        }
        // The price is converted with String.valueOf and passed together with a builder started
        // from the yuan sign.
        AppHelpers.setBuilderText(AppHelpers.startBuilder("￥"), payListBean != null ? String.valueOf(payListBean.getPrice()) : null, textView2);
    }
}

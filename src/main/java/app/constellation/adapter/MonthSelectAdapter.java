/*
 * Shows each month string in vTvMonth. The row at selectedPosition gets the
 * xz_shape_month_date_select_bg background and every other row gets xz_shape_month_date_bg.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class MonthSelectAdapter extends RainAdapter {


    /**
     * Index of the highlighted row. It starts at 1, so the second item is highlighted first.
     * convert reads it at bind time, so a new value shows only after the affected rows are
     * rebound.
     */
    public int selectedPosition =1;

    public MonthSelectAdapter(Activity activity, List<? extends Object> list) {
        super(activity, list);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_about_month_fortune_month;
    }

    @Override
    public void convert( RainViewHolder holder,  Object item, final int position) {
        String month = (String) item;
        TextView vTvMonth = holder.getTextView(R.id.vTvMonth);
        if(null != vTvMonth) {
            vTvMonth.setText(month);
        }
        // Both branches set a background because a recycled view may still carry the selected one.
        if(selectedPosition == position){

             TextView vTvMonth3 = holder.getTextView(R.id.vTvMonth);
             if(null != vTvMonth3){
                 vTvMonth3.setBackgroundResource(R.drawable.xz_shape_month_date_select_bg);
             }
        }else{
             TextView vTvMonth2 = holder.getTextView(R.id.vTvMonth);
             if(null != vTvMonth2){
                 vTvMonth2.setBackgroundResource(R.drawable.xz_shape_month_date_bg);
             }
        }
    }
}

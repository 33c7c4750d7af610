/*
 * Binds each MonthFortuneDec to one row of the nested day list inside a month fortune card: its
 * tag goes in vTvContent and its range of days in vTvDay.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import app.support2.AppHelpers;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneDec;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class MonthFortuneDecAdapter extends RainAdapter {
    public MonthFortuneDecAdapter(Activity activity, List<? extends Object> list) {
        super(activity, list);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_month_card_other_day;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, final int position) {
        MonthFortuneDec info = (MonthFortuneDec) item;
        // A null item returns early and leaves the recycled row's old text in place.
        if (info == null) {
            return;
        }

        TextView vTvContent = holder.getTextView(R.id.vTvContent) ;
        if(null != vTvContent){
            vTvContent.setText(info.getTag());
        }
        TextView vTvDay = holder.getTextView(R.id.vTvDay) ;
        if(null != vTvDay){
            // The day text is whatever AppHelpers.charBuilder('(') builds, with the range day and
            // then ')' appended to it.
            vTvDay.setText(AppHelpers.charBuilder('(').append(info.getRangeDay()).append(')').toString());
        }


    }
}

/*
 * Binds MonthFortunePrimaryKeyDay items to the main month fortune list. The tag becomes the card
 * title and the dec strings are joined into the card body. Whether the divider shows depends on
 * whether the row is the last one, so convert reads the adapter's own items list while binding.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortunePrimaryKeyDay;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class MonthFortuneMainAdapter extends RainAdapter {
    public MonthFortuneMainAdapter(Activity activity, List<? extends Object> list) {
        super(activity, list);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_month_fortune_main;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, final int position) {
        MonthFortunePrimaryKeyDay info = (MonthFortunePrimaryKeyDay) item;
        // A null item returns before any view is set, so the recycled row keeps its previous
        // title, body and divider state.
        if (info == null) {
            return;
        }
        TextView vTvCardTitle = holder.getTextView(R.id.vTvCardTitle);
        if(null != vTvCardTitle){
            vTvCardTitle.setText(info.getTag());
        }


        TextView vTvCardContent = holder.getTextView(R.id.vTvCardContent);
        if(null != vTvCardContent){

            // Body lines are joined with a newline after each non-empty line that is not the last.
            // So ["x", "y"] gives "x\ny" and ["x", ""] gives "x". A null list sets null text.
            List<String> guide = info.getDec();

            String desc = null;
            if(null != guide) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull("\n", "jointFormat");
                StringBuffer sb = new StringBuffer();
                int i = 0;
                for (Object element : guide) {
                    // Raises Kotlin's index-overflow error if the counter has wrapped into
                    // negatives.
                    if (i < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // Each element is cast to String, so a non-String entry throws here.
                    String str = (String) element;
                    sb.append(str);
                    // newline after every non-empty entry except the last
                    if (i != guide.size() - 1) {
                        if (str.length() != 0) {
                            sb.append("\n");
                        }
                    }
                    i++;
                }
                desc = sb.toString();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(desc, "sb.toString()");
            }

            vTvCardContent.setText(desc);
        }


        // The divider shows only between rows and is hidden on the last one. Both branches set
        // visibility because a recycled view may carry either state. position must index items.
        if(position == (items.size()-1)){
            View vViewLine = holder.findChildView(R.id.vViewLine);
            if(null != vViewLine){
                vViewLine.setVisibility(View.GONE);
            }
        }else{
            View vViewLine2 = holder.findChildView(R.id.vViewLine);
            if(null != vViewLine2){
                vViewLine2.setVisibility(View.VISIBLE);
            }
        }



    }
}

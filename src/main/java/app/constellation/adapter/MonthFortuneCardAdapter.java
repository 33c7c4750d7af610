/*
 * Binds MonthFortuneKeyDay items to month fortune cards. Each card has an optional icon, a title,
 * guide lines joined into one text block, and a nested vertical list of MonthFortuneDec rows shown
 * through MonthFortuneDecAdapter. Each bind builds a new layout manager, a new inner adapter and a
 * new ExpandToggleListener for vTvOpen, so these are never carried over from the card a recycled
 * row showed before. The divider is hidden on every card.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneDec;
import omg.xingzuo.liba_core.bean.MonthFortuneKeyDay;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class MonthFortuneCardAdapter extends RainAdapter {
    public MonthFortuneCardAdapter(Activity activity, List<? extends Object> list) {
        super(activity, list);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_layout_fortune_month_card_other;
    }

    @Override
    public void convert(RainViewHolder holder, Object obj, final int position) {
        // A null item returns before any view is touched, so the recycled row keeps its old
        // content. A non-null item that is not a MonthFortuneKeyDay fails this cast.
        MonthFortuneKeyDay day = (MonthFortuneKeyDay) obj;
        if (day == null) {
            return;
        }
        // The icon is hidden first so that a recycled row whose new day has no image doesn't keep
        // the last one. It is shown again only for a non-null, non-zero resource id, so an imgRes
        // of 0 keeps it GONE.
        ImageView vIvIcon = holder.getImageView(R.id.vIvIcon);
        if(null != vIvIcon){
            vIvIcon.setVisibility(View.GONE);
        }
        Number imgId = day.getImgRes();
        if (null != imgId && imgId.intValue() != 0) {
            ImageView vIvIcon2 = holder.getImageView(R.id.vIvIcon);
            if(null != vIvIcon2){
                vIvIcon2.setVisibility(View.VISIBLE);
            }


            int imgres = imgId.intValue();

            ImageView vIvIcon3 = holder.getImageView(R.id.vIvIcon);
            if(null != vIvIcon3){
                vIvIcon3.setImageResource(imgres);
            }

        }
        TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
        if(null != vTvTitle){
            vTvTitle.setText(day.getTitle());
        }
        TextView vTvContent = holder.getTextView(R.id.vTvContent);
        if(null != vTvContent){

            // Guide entries are joined with a newline after each non-empty entry except the last.
            // For example ["a", "", "b"] becomes "a\nb": the empty entry adds nothing and the last
            // entry adds no break. A null list sets null text.
            List<String> guide = day.getGudie();

            String desc = null;
            if(null != guide) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull("\n", "jointFormat");
                StringBuffer sb = new StringBuffer();
                int i = 0;
                for (Object element : guide) {
                    // Stops with Kotlin's index-overflow error if the counter has wrapped past
                    // Integer.MAX_VALUE into negatives.
                    if (i < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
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

            vTvContent.setText(desc);
        }

        RecyclerView vRvDay = (RecyclerView)holder.findChildView(R.id.vRvDay);
        if(null != vRvDay) {
            vRvDay.setLayoutManager(new LinearLayoutManager(activity));
        }

        // The inner adapter gets its own ArrayList holding the day's entries, so adding to or
        // removing from that list leaves the bean's list alone. A null dec gives an empty nested
        // list.
        ArrayList<MonthFortuneDec> mList = new ArrayList<>();
        List<MonthFortuneDec> dec = day.getDec();
        if(null != dec) {
            mList.addAll(dec);
        }
        if(null != vRvDay) {
            vRvDay.setAdapter(new MonthFortuneDecAdapter(activity, mList));
        }

        View vViewLine = holder.findChildView(R.id.vViewLine);
        if(null != vViewLine){
            vViewLine.setVisibility(View.GONE);
        }

        // A fresh listener is made on each bind from this text view, this adapter and the current
        // holder.
        final TextView vTvOpen = holder.getTextView(R.id.vTvOpen);
        if(null != vTvOpen) {
            vTvOpen.setOnClickListener(new ExpandToggleListener(vTvOpen, this, holder));
        }
    }
}

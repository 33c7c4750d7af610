/*
 * Lists price options for asking a number of astrologers. Each row shows the count, unit price,
 * sale price and, when it differs from the sale price, the original price struck through. One row
 * is marked selected by comparing its position with a public field, and rows with a count of 5 get
 * a recommend badge.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import kotlin.jvm.internal.Intrinsics;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskPriceData;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class PayDiceAdapter extends RainAdapter {
    /**
     * Compared with each row's position during binding, so a change shows only on rows bound
     * afterwards. It starts at 2, which marks the third row as selected.
     */
    public int selectedPosition;

    public PayDiceAdapter(Activity activity, List<AskPriceData> list) {
        super(activity, list);
        this.selectedPosition = 2;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_pay_dice;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        AskPriceData bean = (AskPriceData) item;
        if (bean == null) {
            return;
        }
        TextView textView = holder.getTextView(R.id.vTvTitle);
        if (textView != null) {
            // The count is followed by a fixed suffix, for example 5 gives "5位占星师".
            textView.setText(bean.getNumber() + "位占星师");
        }
        TextView textView2 = holder.getTextView(R.id.vTvPrice);
        if (textView2 != null) {
            textView2.setText(bean.getSingle_prize());
        }
        TextView textView3 = holder.getTextView(R.id.vTvNowPrice);
        if (textView3 != null) {
            AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.xz_format_price_sale, new Object[]{bean.getPrize()}, "ConstellationBaseApplica…getString(stringID, args)", textView3);
        }
        TextView textView4 = holder.getTextView(R.id.vTvOldPrice);
        if (textView4 != null) {
            AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.xz_format_old_price, new Object[]{bean.getOrigin_prize()}, "ConstellationBaseApplica…getString(stringID, args)", textView4);
        }
        // The comparison is null-safe. Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG; it is OR'ed in and
        // never cleared, but the view is hidden whenever the prices match.
        if (!Intrinsics.areEqual(bean.getPrize(), bean.getOrigin_prize())) {
            TextView textView5 = holder.getTextView(R.id.vTvOldPrice);
            if (textView5 != null) {
                TextPaint paint = textView5.getPaint();
                if (paint != null) {
                    paint.setFlags(paint.getFlags() | 16);
                }
            }
            TextView textView6 = holder.getTextView(R.id.vTvOldPrice);
            if (textView6 != null) {
                textView6.setVisibility(View.VISIBLE);
            }
        } else {
            TextView textView7 = holder.getTextView(R.id.vTvOldPrice);
            if (textView7 != null) {
                textView7.setVisibility(View.GONE);
            }
        }
        if (this.selectedPosition == position) {
            View view = holder.findChildView(R.id.vIvSel);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            View view2 = holder.findChildView(R.id.vIvSel);
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        // Only an option for exactly 5 shows the recommend badge; every other count hides it.
        if (bean.getNumber() == 5) {
            View view3 = holder.findChildView(R.id.vIvRecommend);
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
        } else {
            View view4 = holder.findChildView(R.id.vIvRecommend);
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
        }
    }
}

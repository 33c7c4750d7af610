/*
 * Toggles a row's body text between expanded and collapsed on each click. It reads the current
 * label of toggleView, sets the holder's vTvContent to 30 or 2 visible lines, and writes the
 * opposite label back so the next click reverses the change.
 */
package app.constellation.adapter;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import omg.xingzuo.liba_core.R;
import lib.core.util.ViewClickListener;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  正文展开 / 收起的点击监听
 */
public final class ExpandToggleListener extends ViewClickListener {
    public final TextView toggleView;
    public final RainViewHolder holder;

    public ExpandToggleListener(TextView textView, MonthFortuneCardAdapter adapter, RainViewHolder rainViewHolder) {
        this.toggleView = textView;
        this.holder = rainViewHolder;
    }

    @Override
    public void onViewClick(View v) {
        TextView textView;
        String string;
        // The label text is the only state kept. Only an exact match with the expand label expands
        // the body; any other label text collapses it to 2 lines.
        if (Intrinsics.areEqual(this.toggleView.getText(), "展开 >")) {
            TextView textView2 = this.holder.getTextView(R.id.vTvContent);
            if (textView2 != null) {
                textView2.setMaxLines(30);
            }
            textView = this.toggleView;
            string = "收起 >";
        } else {
            TextView textView3 = this.holder.getTextView(R.id.vTvContent);
            if (textView3 != null) {
                textView3.setMaxLines(2);
            }
            textView = this.toggleView;
            string = "展开 >";
        }
        textView.setText(string);
    }
}

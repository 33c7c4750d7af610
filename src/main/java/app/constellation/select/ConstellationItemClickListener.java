/*
 * Handles a tap on one constellation in a selectable list. It reports the view and its layout
 * position to the adapter's clickListener, then moves the highlight. The adapter's cachedItemView
 * is shared by every listener of that adapter, so the highlight follows the latest tap.
 */
package app.constellation.select;

import android.view.View;

import com.example.tools_lib.R;
import com.velviria.tools_lib.adapter.ToolsConstellationRcAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConstellationItemClickListener implements View.OnClickListener {
    public final ToolsConstellationRcAdapter adapter;
    public final BaseViewHolder holder;

    public ConstellationItemClickListener(ToolsConstellationRcAdapter rcAdapter, BaseViewHolder itemHolder) {
        this.adapter = rcAdapter;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        ToolsConstellationRcAdapter rcAdapter = adapter;
        BaseViewHolder itemHolder = holder;
        Function2<? super View, ? super Integer, Unit> clickListener = rcAdapter.clickListener;
        clickListener.invoke(view, itemHolder.getLayoutPosition());
        view.setBackgroundResource(R.drawable.tools_constellation_bg);
        // Clear the highlight of the previously selected item
        View lastView = rcAdapter.cachedItemView;
        if (lastView != null && lastView != view) {
            // Resource id 0 removes the background. The comparison with view skips this when the
            // same item is tapped twice, which would otherwise erase the highlight just set.
            lastView.setBackgroundResource(0);
        }
        rcAdapter.cachedItemView = view;
    }
}

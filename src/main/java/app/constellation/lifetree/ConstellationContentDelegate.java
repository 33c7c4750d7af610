/*
 * Binds one constellation reading card in a list: the title and description come from a
 * ConstellationItemResult, and the card's look depends only on its adapter position. Position 0
 * gets the checked background with its content shown and its lock box hidden. Every other position
 * gets a blurred background, hides the content and shows the lock box. Both branches set all three
 * views because holders are reused, so a holder that once showed a locked card must be reset when
 * it binds position 0.
 */
package app.constellation.lifetree;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.ConstellationItemResult;

import app.support2.AppHelpers;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;

public final class ConstellationContentDelegate extends ItemAdapter {
    public ConstellationContentDelegate(Activity mActivity) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.tools_item_holder_constellation_content;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The casts assume the holder is an ItemViewHolder and the list holds only
        // ConstellationItemResult items; anything else throws ClassCastException.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ConstellationItemResult result = (ConstellationItemResult) item;
        holder.setText3(R.id.vTvTitle, result.getTitle());
        holder.setText3(R.id.vTvContent, result.getDec());
        // Only the first item is unlocked
        if (getPosition(holder) == 0) {
            // Unlocked card: checked background, content shown, lock box gone.
            View view = holder.findView(R.id.vClContentBox);
            ((ConstraintLayout) view).setBackgroundResource(R.drawable.tools_shape_card_check_bg);
            AppHelpers.setViewAlpha(holder, R.id.vClContentBox, "holder.getView<Constrain…yout>(R.id.vClContentBox)", 14.0f);
            View view2 = holder.findView(R.id.vTvContent);
            ((TextView) view2).setVisibility(View.VISIBLE);
            View view3 = holder.findView(R.id.vLlLockBox);
            ((LinearLayout) view3).setVisibility(View.GONE);
        } else {
            View view4 = holder.findView(R.id.vClContentBox);
            ((ConstraintLayout) view4).setBackgroundResource(R.drawable.tools_blur_bg);
            AppHelpers.setViewAlpha(holder, R.id.vClContentBox, "holder.getView<Constrain…yout>(R.id.vClContentBox)", 14.0f);
            View view5 = holder.findView(R.id.vTvContent);
            ((TextView) view5).setVisibility(View.GONE);
            View view6 = holder.findView(R.id.vLlLockBox);
            ((LinearLayout) view6).setVisibility(View.VISIBLE);
        }
        // The no-op listener makes the lock button clickable, so taps on it are consumed there and
        // do nothing.
        View view7 = holder.findView(R.id.vLlLockBtn);
        ((LinearLayout) view7).setOnClickListener(EmptyClickListener.INSTANCE);
    }
}

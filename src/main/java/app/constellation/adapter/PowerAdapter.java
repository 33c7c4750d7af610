/*
 * Shows a planet-strength list. Each row gets an icon and display name resolved from the
 * PowerBean's title key through ConstellationUtil, plus a horizontal bar set to the bean's power
 * value with fixed colours. Every view lookup is null-checked, so a layout missing a view skips
 * only that step.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.constellation.ConstellationUtil;
import omg.xingzuo.liba_base.widget.ProgressHorizontalAndNumberView;
import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class PowerAdapter extends RainAdapter {
    public PowerAdapter(Activity activity, List<PowerBean> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_power;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        PowerBean powerBean = (PowerBean) item;
        if (powerBean == null) {
            return;
        }
        ImageView imageView = holder.getImageView(R.id.iv_icon);
        if (imageView != null) {
            // The title is a planet key, not display text; the icon and the name are both derived
            // from it.
            imageView.setImageResource(ConstellationUtil.getPlanetIconRes(powerBean.title));
        }
        TextView textView = holder.getTextView(R.id.tv_title);
        if (textView != null) {
            textView.setText(ConstellationUtil.getPlanetName(powerBean.title));
        }
        ProgressHorizontalAndNumberView progressHorizontalAndNumberView = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.phanv);
        if (progressHorizontalAndNumberView != null) {
            // Power is passed straight through as the bar's progress value without scaling or
            // clamping.
            progressHorizontalAndNumberView.setProgress(powerBean.power, false);
        }
        // The bar is looked up again for each setter. A null result at the last lookup returns,
        // which only skips the finish colour.
        ProgressHorizontalAndNumberView progressHorizontalAndNumberView2 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.phanv);
        if (progressHorizontalAndNumberView2 != null) {
            progressHorizontalAndNumberView2.setBgColor("#17000000");
        }
        ProgressHorizontalAndNumberView progressHorizontalAndNumberView3 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.phanv);
        if (progressHorizontalAndNumberView3 == null) {
            return;
        }
        progressHorizontalAndNumberView3.setFinishColor("#58E8FF");
    }
}

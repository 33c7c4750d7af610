/*
 * Binds AskResultOrderTarot card results to rows showing each card's name and image; null items
 * leave the row untouched.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskResultOrderTarot;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class TarotResultAdapter extends RainAdapter {

    public TarotResultAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_ask_result_card;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        AskResultOrderTarot data = (AskResultOrderTarot) itemData;
        if (data != null) {
            TextView textView = holder.getTextView(R.id.vTvContent);
            if (textView != null) {
                textView.setText(data.getName());
            }
            // The image goes into vIvIcon with 0 as the last argument, as in the dice result rows.
            // Unlike the text lookup above, this view is passed straight to the loader.
            ImageLoader.Holder.INSTANCE.loadImage(activity, data.getImage(), holder.getImageView(R.id.vIvIcon), 0);
        }
    }
}

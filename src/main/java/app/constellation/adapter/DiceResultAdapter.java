/*
 * Binds AskResultOrderAstr dice results to rows that show which die a result came from, plus its
 * name and image. convert first sets the content text to the name. The type code then picks the
 * label and, for type "2", replaces the content with the name plus "宫". The image is loaded last,
 * with 0 as the final argument.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import app.support2.AppHelpers;
import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskResultOrderAstr;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class DiceResultAdapter extends RainAdapter {

    public DiceResultAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_ask_result_dice;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        AskResultOrderAstr data = (AskResultOrderAstr) itemData;
        if (data != null) {
            // This is set before the switch so types "1" and "3" keep the plain name; type "2"
            // overwrites it below.
            TextView textView = holder.getTextView(R.id.vTvContent);
            if (textView != null) {
                textView.setText(data.getName());
            }
            // getType() must be non-null for the string switch. Unknown codes leave vTvName as it
            // was from any earlier bind.
            switch (data.getType()) {
                case "2":
                    textView = holder.getTextView(R.id.vTvName);
                    if (textView != null) {
                        AppHelpers.setTextRes(R.string.xz_gongweishaizi,
                                "ConstellationBaseApplica\u2026esources.getString(resId)", textView);
                    }
                    textView = holder.getTextView(R.id.vTvContent);
                    if (textView != null) {
                        // The character "宫" is appended to the name, so a name "7" shows "7宫".
                        textView.setText(data.getName() + "宫");
                    }
                    break;
                case "1":
                    textView = holder.getTextView(R.id.vTvName);
                    if (textView != null) {
                        textView.setText(AppHelpers.getStringRes(R.string.xz_xingzuoshaizi, "ConstellationBaseApplica\u2026esources.getString(resId)"));
                    }
                    break;
                case "3":
                    textView = holder.getTextView(R.id.vTvName);
                    if (textView != null) {
                        textView.setText(AppHelpers.getStringRes(R.string.xz_xingtishaizi, "ConstellationBaseApplica\u2026esources.getString(resId)"));
                    }
                    break;
                default:
                    break;
            }
            // This runs for every non-null item whatever its type. The final argument is 0 rather
            // than a drawable id.
            ImageLoader.Holder.INSTANCE.loadImage(activity, data.getImage(), holder.getImageView(R.id.vIvIcon), 0);
        }
    }
}

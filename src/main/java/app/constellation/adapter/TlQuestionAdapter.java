/*
 * Binds TlQuestionBean items to the tarot question layout, setting each row's title text and icon
 * resource, and skips null items.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.adapter.TlQuestionBean;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  塔罗牌界面
 */
public final class TlQuestionAdapter extends RainAdapter {

    public TlQuestionAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_tl_question;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        // The list must contain TlQuestionBean objects, or this cast throws ClassCastException. A
        // null entry leaves the row's title and icon unchanged.
        TlQuestionBean tlQuestionBean = (TlQuestionBean) o;

        if (tlQuestionBean!=null){
            TextView textView = holder.getTextView(R.id.vTvTitle);
            if (textView!=null){
                textView.setText(tlQuestionBean.getTitle());
            }

            ImageView imageView = holder.getImageView(R.id.vIvIcon);
            if (imageView!=null){
                imageView.setImageResource(tlQuestionBean.getImg());
            }
        }
    }
}

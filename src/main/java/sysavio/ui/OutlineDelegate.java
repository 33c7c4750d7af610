/*
 * Binds a summary item: it shows the Outline title, with null as empty text, and joins the content
 * entries into paragraphs separated by blank lines.
 */
package sysavio.ui;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.bean.Outline;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;

public final class OutlineDelegate extends ItemAdapter {
    /**
     * The activity argument is not stored.
     */
    public OutlineDelegate(Activity mActivity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.face_holder_item_summary;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        //步骤1:获取数据
        final Outline model = (Outline) item;
        //步骤2:绑定数据
        viewHolder.setText3(R.id.vTvTitle, model.getTitle()!=null?model.getTitle():"");
        // Unlike the title, a null content list passes null to setText3 rather than an empty
        // string.
        viewHolder.setText3(R.id.vTvContent, model.getContent()!=null? String.join("\n\n", model.getContent()):null);

    }

}

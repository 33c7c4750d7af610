/*
 * Binds FriendWeatherInteractRecommend items to rows with a title and a flow layout of tags. The
 * title comes from getItem. The tags come from the item's content and the "##" delimiter, and they
 * are handed to a new InteractTagAdapter on every bind.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.brivirel.liba_arouter_service.bean.FriendWeatherInteractRecommend;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt__IndentKt;
import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  相互关系指数
 */
public final class InteractRecommendAdapter extends RainAdapter {

    public InteractRecommendAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_today_recommend;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        FriendWeatherInteractRecommend item = (FriendWeatherInteractRecommend) o;
        if (item==null) return;

        TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
        if (vTvTitle!=null){
            vTvTitle.setText(item.getItem());
        }

        TagFlowLayout vTagFlowLayout = (TagFlowLayout) holder.findChildView(R.id.vTagFlowLayout);
        if (vTagFlowLayout!=null){
            // Null or empty content gives an empty tag list, so the flow layout is still given an
            // adapter, with no tags.
            String content = item.getContent();
            // 内容以 "##" 分隔成多个标签
            ArrayList tags = new ArrayList<>();
            try {
                if (content != null && content.length() != 0) {
                    // The collection returned by F for the content and the "##" delimiter becomes
                    // the tag list.
                    tags.addAll(StringsKt__IndentKt.F(content,new String[]{"##"},false,0,6));
                }
            } catch (Exception e) {
                // Any exception is only printed, and the row then gets an adapter with an empty
                // tag list.
                e.printStackTrace();
            }
            // This adapter is passed as the owner so that the tag views can inflate through its
            // activity.
            vTagFlowLayout.setAdapter(new InteractTagAdapter(tags, this,holder,item));
        }
    }
}

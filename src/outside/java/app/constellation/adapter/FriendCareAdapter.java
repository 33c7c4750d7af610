/*
 * Binds RemindFriendWeatherData items to the friend reminder settings row. The row shows the name
 * from the first date entry's record and a check or unchecked drawable that reflects isSingleOpen.
 * Null items are skipped.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  日程运势提醒设置
 */
public final class FriendCareAdapter extends RainAdapter {

    public FriendCareAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_friend_care;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        RemindFriendWeatherData item = (RemindFriendWeatherData) o;
        if (item==null) return;

        // Only index 0 of the date list supplies the name. When the list is empty, the name view
        // keeps its previous text.
        if (!item.getDateData().isEmpty()){
            TextView tv_name = holder.getTextView(R.id.tv_name);
            if (tv_name!=null){
                tv_name.setText(item.getDateData().get(0).getRecordData().getName());
            }
        }

        // Both branches write the drawable, so the checkbox image always matches the item's
        // current isSingleOpen value.
        if (item.isSingleOpen()){
            ImageView imageView = (ImageView) holder.findChildView(R.id.iv);
            if (imageView!=null){
                imageView.setImageResource(R.drawable.xz_cb_check);
            }
        }else {
            ImageView imageView = (ImageView) holder.findChildView(R.id.iv);
            if (imageView!=null){
                imageView.setImageResource(R.drawable.xz_cb_n);
            }
        }
    }
}

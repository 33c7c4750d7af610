package app.lib.core.ui.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

import app.constellation.ConstellationUtil;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherDateData;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * Friend-weather reminder rows: the friend's name and relation, and a switch showing whether this
 * friend's reminder is on. The switch itself takes no touches; a row click (itemClickListener)
 * flips it.
 */
public final class FriendWeatherAdapter extends RainAdapter<RemindFriendWeatherData> {

    public FriendWeatherAdapter(Activity activity, List<RemindFriendWeatherData> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_friend_weather_care;
    }

    @Override
    public void convert(RainViewHolder holder, RemindFriendWeatherData item, int position) {
        if (item == null) {
            return;
        }
        // Every date entry of a reminder carries the same record, so the first one names the friend.
        List<RemindFriendWeatherDateData> dateData = item.getDateData();
        RecordData record = dateData == null || dateData.isEmpty() ? null : dateData.get(0).getRecordData();
        holder.getTextView(R.id.vTvName).setText(record == null ? "" : record.getName());
        holder.getTextView(R.id.vTvTag).setText(record == null ? "" : ConstellationUtil.getRelationName(record.getTag()));
        ((CheckBox) holder.findChildView(R.id.vCbSwitch)).setChecked(item.isSingleOpen());
    }
}

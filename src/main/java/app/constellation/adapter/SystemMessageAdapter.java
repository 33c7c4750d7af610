/*
 * Binds SystemMessageData items to message rows: title, description, an update time and an unread
 * marker. The time is parsed from a seconds string and shown as a short date with the hour.
 * is_read decides whether the marker shows.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.SystemMessageData;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class SystemMessageAdapter extends RainAdapter {

    public SystemMessageAdapter(Activity mActivity, List mList) {
        super(mActivity, mList);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_system_message;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        SystemMessageData data = (SystemMessageData) itemData;
        if (data != null) {
            TextView textView = holder.getTextView(R.id.vTvTitle);
            if (textView != null) {
                textView.setText(data.getTitle());
            }
            textView = holder.getTextView(R.id.vTvContent);
            if (textView != null) {
                textView.setText(data.getDesc());
            }
            // An empty or non-numeric updated_at gives null, and the time view is then left
            // unchanged.
            Long updatedAt = StringsKt.toLongOrNull(data.getUpdated_at());
            if (updatedAt != null) {
                long longValue = updatedAt;
                textView = holder.getTextView(R.id.vTvTime);
                if (textView != null) {
                    // the timestamp is in seconds
                    String formatted = new SimpleDateFormat("yy/MM/dd HH时", Locale.getDefault())
                            .format(new Date(longValue * 1000L));
                    textView.setText(formatted);
                }
            }

            // Only is_read equal to 1 hides the marker, using GONE so it frees its space; 0 or any
            // other value shows it. Both branches set visibility, so a holder bound again never
            // keeps the previous message's state.
            if (data.is_read() == 1) {
                ImageView imageView = holder.getImageView(R.id.vIvRead);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                ImageView imageView = holder.getImageView(R.id.vIvRead);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

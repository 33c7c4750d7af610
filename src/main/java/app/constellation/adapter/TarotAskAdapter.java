/*
 * Binds TarotDetailLatestAsk items to question rows: the asked text, the ask time, and the asking
 * user's avatar and nickname. Text and time come from the ask itself. Avatar and nickname are set
 * only when the ask has a user.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.TarotDetailLatestAsk;
import omg.xingzuo.liba_core.bean.TarotDetailLatestUser;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class TarotAskAdapter extends RainAdapter {

    public TarotAskAdapter(Activity mActivity, List list) {
        super(mActivity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.xz_adapter_question_ask;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        TarotDetailLatestAsk data = (TarotDetailLatestAsk) itemData;
        if (data != null) {
            TextView textView = holder.getTextView(R.id.vTvAskContent);
            if (textView != null) {
                textView.setText(data.getAsk());
            }
            // toLongOrNull gives null for an empty or non-numeric ask_time, and in that case the
            // time view is not updated.
            Long mTimeStamp = StringsKt.toLongOrNull(data.getAsk_time());
            if (mTimeStamp != null) {
                long longValue = mTimeStamp;
                textView = holder.getTextView(R.id.vTvAskTime);
                if (textView != null) {
                    // the timestamp is in seconds
                    String formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            .format(new Date(longValue * 1000L));
                    textView.setText(formatted);
                }
            }
            // Without a user, both avatar and nickname are skipped. xz_icon_ask_user is the
            // drawable passed to loadAvatar.
            TarotDetailLatestUser user = data.getUser();
            if (user != null) {
                ImageLoader.Holder.INSTANCE.loadAvatar(activity, user.getAvatar(), holder.getImageView(R.id.vIvAskIcon), R.drawable.xz_icon_ask_user);
                textView = holder.getTextView(R.id.vTvAskName);
                if (textView != null) {
                    textView.setText(user.getNickname());
                }
            }
        }
    }
}

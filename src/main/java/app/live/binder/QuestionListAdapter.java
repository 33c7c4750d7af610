/*
 * Fills one question row from a LiveQuestionBeanItem: the question text, the time it was asked,
 * and the asker's avatar and nickname. getItemLayout gives the same row layout for every view
 * type. convert sets each field only when both its value and its view are present.
 */
package app.live.binder;

import android.app.Activity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import media.image.ImageLoader;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem;
import omg.xingzuo.liba_live.bean.User;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class QuestionListAdapter extends RainAdapter {

    public QuestionListAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.xz_live_binder_live_question_item;
    }

    @Override
    public void convert(RainViewHolder holder, Object data, int position) {
        // A null item leaves the row's views untouched.
        LiveQuestionBeanItem item = (LiveQuestionBeanItem) data;
        if (item != null) {
            TextView askContentView = holder.getTextView(R.id.vTvAskContent);
            if (askContentView != null) {
                askContentView.setText(item.getAsk());
            }
            // ask_time is treated as seconds since the epoch and multiplied by 1000 for Date.
            // Example: 86400 becomes 86400000 ms, one day after the epoch, shown in the device's
            // time zone.
            Number askTime = item.getAsk_time();
            if (askTime != null) {
                long seconds = askTime.longValue();
                TextView askTimeView = holder.getTextView(R.id.vTvAskTime);
                if (askTimeView != null) {
                    // A new formatter is made for each row, using the device's default locale.
                    String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            .format(new Date(seconds * 1000L));
                    askTimeView.setText(text);
                }
            }
            User user = item.getUser();
            if (user != null) {
                // The avatar URL, the target ImageView and a drawable resource are handed to the
                // shared ImageLoader. activity is the field inherited from RainAdapter.
                ImageLoader.Holder.INSTANCE.loadImage(activity, user.getAvatar(), holder.getImageView(R.id.vIvAskIcon), R.drawable.xz_live_ask_user);
                TextView askNameView = holder.getTextView(R.id.vTvAskName);
                if (askNameView != null) {
                    askNameView.setText(user.getNickname());
                }
            }
        }
    }

}

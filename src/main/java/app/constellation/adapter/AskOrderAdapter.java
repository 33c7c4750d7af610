/*
 * Binds AskOrderMainData items to order rows. Each row shows a status label whose text and color
 * come from the status code, the question text, a per-person price and the ask time. The status
 * view is made visible first and is hidden again only for unknown codes, so each row ends in a
 * definite state. Colors go through a themed lookup on API 23 and later and through a plain
 * resource lookup before that. Null items leave the row untouched.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskOrderMainData;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class AskOrderAdapter extends RainAdapter {


    public AskOrderAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        // One layout for every viewType.
        return R.layout.constellation_adapter_ask_order;
    }

    @Override
    public void convert(RainViewHolder holder, Object itemData, int position) {
        AskOrderMainData data = (AskOrderMainData) itemData;
        if (data != null) {
            // Visibility is restored before the switch because the default branch may have set
            // GONE on this view in an earlier bind. Known codes rely on this step to show their
            // label.
            TextView textView = holder.getTextView(R.id.vTvStatus);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            // Status is matched as a string, so it must be non-null, because a Java switch on a
            // null String throws NullPointerException. Codes "3", "5", "6" and "9" share the muted
            // color bcbedf, "2" uses ff6183 and "1" uses 50e3c2.
            switch (data.getStatus()) {
                // "3" shows "已过期" (expired).
                case "3":
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setText("已过期");
                    }
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        // SDK_INT is checked so the themed lookup, which takes the app's
                        // Resources, runs only on API level 23 (M) and later; older devices use
                        // getColorRes.
                        textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_bcbedf) : AppHelpers.getColorRes(R.color.constellation_color_bcbedf));
                    }
                    break;
                // "2" shows "已回答" (answered).
                case "2":
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setText("已回答");
                    }
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_ff6183) : AppHelpers.getColorRes(R.color.constellation_color_ff6183));
                    }
                    break;
                // "1" shows "已提问" (asked).
                case "1":
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setText("已提问");
                    }
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_50e3c2) : AppHelpers.getColorRes(R.color.constellation_color_50e3c2));
                    }
                    break;
                // "5" shows "语音未处理完成" (voice processing not finished).
                case "5":
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setText("语音未处理完成");
                    }
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_bcbedf) : AppHelpers.getColorRes(R.color.constellation_color_bcbedf));
                    }
                    break;
                // "6" shows "已拒单" (order rejected).
                case "6":
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setText("已拒单");
                    }
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_bcbedf) : AppHelpers.getColorRes(R.color.constellation_color_bcbedf));
                    }
                    break;
                // "9" shows "未补充问题" (question not supplemented).
                case "9":
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setText("未补充问题");
                    }
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_bcbedf) : AppHelpers.getColorRes(R.color.constellation_color_bcbedf));
                    }
                    break;
                // Any other code, including an empty string, hides the label with GONE so it takes
                // no space.
                default:
                    textView = holder.getTextView(R.id.vTvStatus);
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    break;
            }
            textView = holder.getTextView(R.id.vTvQuestion);
            if (textView != null) {
                textView.setText(data.getAsk());
            }
            textView = holder.getTextView(R.id.vTvPrice);
            if (textView != null) {
                // The price is built from the yen sign, the raw ask_money text and "/位". For
                // example, ask_money "30" gives "¥30/位". The value is neither parsed nor checked.
                textView.setText(AppHelpers.charBuilder('¥').append(data.getAsk_money()).append("/位").toString());
            }
            // toLongOrNull gives null for an empty or non-numeric string, and then the time view
            // keeps whatever text it had.
            Long time = StringsKt.toLongOrNull(data.getAsk_timestamp());
            if (time != null) {
                long longValue = time;
                textView = holder.getTextView(R.id.vTvTime);
                if (textView != null) {
                    // the timestamp is in seconds
                    String formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            .format(new Date(longValue * 1000L));
                    textView.setText(formatted);
                }
            }
        }
    }
}

/*
 * Binds the summary row of an order: a status label with text and color chosen per status code,
 * the question text, the ask time, and a three-column result grid. The grid shows dice results
 * from the astr list or tarot results from the tarot list. If the grid already holds an adapter of
 * the matching type, only its data is replaced; otherwise a new grid layout manager and adapter
 * are installed. Colors come from the application's resources through a helper that picks the
 * getColor overload for the running API level.
 */
package h.a.b.a.d.askresult;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.constellation.adapter.DiceResultAdapter;
import app.constellation.adapter.TarotResultAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskResultOrderAstr;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.bean.AskResultOrderTarot;

public final class AskResultMainBinder extends com.drakeet.multitype.ItemViewBinder {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // The cast assumes rows are created by onCreateViewHolder below.
        RainViewHolder holder = (RainViewHolder) viewHolder;
        MainItem item = (MainItem) obj;

        Activity activity = null;
        {
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            // Holds null when the context is not an Activity, and it is passed on unchanged to the
            // adapter constructors.
            activity = (Activity) (context instanceof Activity ? context : null);
        }

        // The label is made visible first because the default case hides it. Without this, a
        // recycled row that was hidden earlier would stay hidden for a known status.
        TextView vTvStatus = holder.getTextView(R.id.vTvStatus);
        if (vTvStatus != null) {
            vTvStatus.setVisibility(View.VISIBLE);
        }

        String status = item.askResultOrderData.getStatus();
        // Status must be non-null, because a string switch throws on null. Each known code sets a
        // fixed text and color. "1" and "2" each have their own color, while "3", "5", "6" and "9"
        // share one.
        switch (status) {
            case "1":
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setText("\u5df2\u63d0\u95ee");
                }

                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setTextColor(getColorCompat(R.color.constellation_color_50e3c2));
                }
                break;
            case "2":
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setText("\u5df2\u56de\u7b54");
                }

                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setTextColor(getColorCompat(R.color.constellation_color_ff6183));
                }
                break;
            case "3":
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setText("\u5df2\u8fc7\u671f");
                }

                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setTextColor(getColorCompat(R.color.constellation_color_bcbedf));
                }
                break;
            case "5":
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setText("\u8bed\u97f3\u672a\u5904\u7406\u5b8c\u6210");
                }

                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setTextColor(getColorCompat(R.color.constellation_color_bcbedf));
                }
                break;
            case "6":
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setText("\u5df2\u62d2\u5355");
                }

                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setTextColor(getColorCompat(R.color.constellation_color_bcbedf));
                }
                break;
            case "9":
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setText("\u672a\u8865\u5145\u95ee\u9898");
                }

                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setTextColor(getColorCompat(R.color.constellation_color_bcbedf));
                }
                break;
            // An unlisted code, such as "4", hides the label instead of showing stale text.
            default:
                vTvStatus = holder.getTextView(R.id.vTvStatus);
                if (vTvStatus != null) {
                    vTvStatus.setVisibility(View.GONE);
                }
        }

        // The question text is set on every bind, so a recycled row never keeps the previous
        // question.
        TextView vTvQuestion = holder.getTextView(R.id.vTvQuestion);
        if(vTvQuestion != null) {
            vTvQuestion.setText(item.askResultOrderData.getAsk());
        }

        // ask_time is in seconds. Unlike the answer time in the ask row, 0 is still formatted;
        // only an unparsable value leaves the label empty.
        Number L = StringsKt.toLongOrNull(item.askResultOrderData.getAsk_time());
        long time = 0;
        if (L != null) {
            time = L.longValue();
            TextView vTvTime = holder.getTextView(R.id.vTvTime);
            if(vTvTime != null) {
                // ask_time is seconds multiplied into milliseconds; for example "60" becomes
                // Date(60000). It is formatted in the device's default zone.
                vTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time * 1000L)));
            }
        } else {
            TextView vTvTime = holder.getTextView(R.id.vTvTime);
            if (vTvTime != null) {
                vTvTime.setText("");
            }
        }

        // rvAsk is the nested grid that holds either dice or tarot results.
        RecyclerView rvAsk = (RecyclerView) holder.findChildView(R.id.vRvData);
        List<AskResultOrderAstr> astr = item.askResultOrderData.getAstr();
        if (astr != null) {
            if(!astr.isEmpty()) {
                // The instanceof test gives null when the grid holds a tarot adapter or none at
                // all. Switching a recycled row from tarot to dice therefore builds a new dice
                // adapter instead of passing dice data to the tarot adapter.
                RainAdapter adapter = (DiceResultAdapter) (rvAsk.getAdapter() instanceof DiceResultAdapter ? rvAsk.getAdapter() : null);
                if(adapter != null) {
                    adapter.setData(astr);
                }
                else {
                    // The layout manager is only set when a new adapter is made; the reuse path
                    // keeps the existing three-column manager.
                    rvAsk.setLayoutManager(new GridLayoutManager(activity, 3));
                    rvAsk.setAdapter(new DiceResultAdapter(activity, astr));
                }
            }
        }

        List<AskResultOrderTarot> tarots = item.askResultOrderData.getTarot();
        // When both lists are null or empty, the grid's adapter is cleared.
        if (tarots != null) {
            if(!tarots.isEmpty()) {
                // Tarot is handled after dice, so when both lists have entries the grid ends up
                // with the tarot adapter.
                RainAdapter adapter = (TarotResultAdapter) (rvAsk.getAdapter() instanceof TarotResultAdapter ? rvAsk.getAdapter() : null);
                if(adapter != null) {
                    adapter.setData(tarots);
                }
                else {
                    rvAsk.setLayoutManager(new GridLayoutManager(activity, 3));
                    rvAsk.setAdapter(new TarotResultAdapter(activity, tarots));
                }
            }
        }
        // Clearing the adapter stops a recycled grid from still showing the previous order's
        // results.
        if (rvAsk != null && (astr == null || astr.isEmpty()) && (tarots == null || tarots.isEmpty())) {
            rvAsk.setAdapter(null);
        }
    }

    // resolves a color resource from the application resources
    private static int getColorCompat(int colorRes) {
        // API 23 added getColor(int, Theme), used here with a null theme. Older versions fall back
        // to the single-argument overload.
        if (Build.VERSION.SDK_INT >= 23) {
            return ConstellationApp.getInstance().getResources().getColor(colorRes, null);
        }
        return ConstellationApp.getInstance().getResources().getColor(colorRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout must contain vRvData, because the grid is used without a null check until the
        // final clearing step.
        return new RainViewHolder(inflater.inflate(R.layout.constellation_binder_ask_result_main, parent, false));
    }

    /**
     * Row model whose equality and hash depend only on the order data; two rows wrapping equal
     * data are equal.
     */
    public static final class MainItem {

        public AskResultOrderData askResultOrderData;

        public MainItem(AskResultOrderData askResultOrderData) {
            this.askResultOrderData = askResultOrderData;
        }

        @Override
        public String toString() {
            return "Item(askResultOrderData=" + askResultOrderData + ")";
        }

        @Override
        public int hashCode() {
            return askResultOrderData != null ? this.askResultOrderData.hashCode() : 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof MainItem) {
                AskResultOrderData other = ((MainItem) obj).askResultOrderData;
                if (this.askResultOrderData == null ? other == null : this.askResultOrderData.equals(other)) return true;
            }
            return false;
        }
    }
}

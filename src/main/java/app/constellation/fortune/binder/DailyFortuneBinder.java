/*
 * Binds a daily-fortune list item. onCreateViewHolder inflates the layout into a RainViewHolder.
 * onBindViewHolder fills the nested vRvLucky list from the item's FortuneWeather entries and
 * passes the vTvLuckyTip text through AppInfoKt.replaceAppName. The nested adapter and its
 * child-click listener are built on a holder's first bind; later binds of that holder only hand
 * the new list to the existing adapter. Child clicks go through LuckyItemClickListener to
 * shareCallback, which receives the clicked row's view, the number 3 and the item's pointMsg.
 */
package app.constellation.fortune.binder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.liba_arouter_service.bean.FortuneWeather;

import app.constellation.adapter.FortuneWeatherAdapter;
import app.constellation.util.AppInfoKt;
import ui.recycler.adapter.RainViewHolder;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_core.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DailyFortuneBinder extends com.drakeet.multitype.ItemViewBinder<DailyFortuneBinder.DailyFortuneItem, RainViewHolder> {
    /**
     * The constructor rejects null and stores the callback with an unchecked cast to the narrower
     * Function3 type, so LuckyItemClickListener can invoke it directly with View, Integer and
     * String arguments.
     */
    public final Function3<View, Integer, String, Unit> shareCallback;

    public DailyFortuneBinder(@NotNull Function3<? super View, ? super Integer, ? super String, Unit> shareCallback) {
        Intrinsics.checkParameterIsNotNull(shareCallback, "shareCallback");
        this.shareCallback = (Function3<View, Integer, String, Unit>) shareCallback;
    }

    @Override
    public void onBindViewHolder(RainViewHolder holder, DailyFortuneItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        Context context = holder.itemView.getContext();
        // Null when the view's context is not an Activity; the null is then passed as it is to the
        // layout manager and adapter constructors.
        Activity activity = context instanceof Activity ? (Activity) context : null;

        List<FortuneWeather> weather = item.weather;
        // A null list ends the bind before any view is touched, so a recycled holder keeps the
        // list and tip text from its previous item.
        if (weather == null) {
            return;
        }

        RecyclerView vRvLucky = (RecyclerView) holder.findChildView(R.id.vRvLucky);
        Intrinsics.checkExpressionValueIsNotNull(vRvLucky, "vRvLucky");
        // No adapter means this holder is on its first bind; the new adapter gets a mutable copy
        // of the list made by toMutableList.
        if (vRvLucky.getAdapter() == null) {
            // The adapter's last argument rounds density × 10 to the nearest pixel, for example at
            // density 2.75: 27.5 + 0.5 = 28.0, truncated to 28.
            vRvLucky.setLayoutManager(new LinearLayoutManager(activity));
            // last argument: 10dp converted to pixels
            FortuneWeatherAdapter mAdapter = new FortuneWeatherAdapter(activity, kotlin.collections.CollectionsKt.toMutableList(weather),
                    (int) (Resources.getSystem().getDisplayMetrics().density * 10.0F + 0.5F));

            vRvLucky.setAdapter(mAdapter);
            // The listener captures this first item; later binds of the holder take the else
            // branch and change only the adapter's data, so the pointMsg sent on click stays the
            // one captured here.
            LuckyItemClickListener listener = new LuckyItemClickListener(vRvLucky, this, holder, activity, item);
            // Registers vTvLikeCount as the child-click id that goes with the listener assigned on
            // the next line.
            mAdapter.childClickViewIds = new int[]{R.id.vTvLikeCount};
            mAdapter.itemChildClickListener = listener;
        } else {
            // An adapter of any other type is left alone, and its contents stay as they were.
            FortuneWeatherAdapter adapter = vRvLucky.getAdapter() instanceof FortuneWeatherAdapter
                    ? (FortuneWeatherAdapter) vRvLucky.getAdapter() : null;
            // Unlike the first bind, the item's own list is passed here without a toMutableList
            // copy.
            if (adapter != null)
                adapter.setData(weather);
        }

        TextView vTvLuckyTip = holder.getTextView(R.id.vTvLuckyTip);
        if (vTvLuckyTip != null) {
            // The replacement is applied to the text currently on screen, so each bind rewrites
            // whatever the previous bind of this holder left there.
            vTvLuckyTip.setText(AppInfoKt.replaceAppName(vTvLuckyTip.getText().toString()));
        }
    }

    @Override
    public RainViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_day_fortune_other, viewGroup, false));
    }

    /**
     * Item model for this binder; equals and hashCode use weather and pointMsg, so two items with
     * equal lists and equal messages count as the same item.
     */
    public static final class DailyFortuneItem {
        public final List<FortuneWeather> weather;
        @NotNull
        public final String pointMsg;

        /**
         * Default item: an empty, non-null weather list and a fixed pointMsg string.
         */
        public DailyFortuneItem() {
            this(new ArrayList(), "share_source:单条运势");
        }

        public DailyFortuneItem(@Nullable List<FortuneWeather> weather, @NotNull String pointMsg) {
            Intrinsics.checkParameterIsNotNull(pointMsg, "pointMsg");
            this.weather = weather;
            this.pointMsg = pointMsg;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof DailyFortuneItem) {
                    DailyFortuneItem other = (DailyFortuneItem) o;
                    if (Intrinsics.areEqual(weather, other.weather) && Intrinsics.areEqual(pointMsg, other.pointMsg)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination; a null weather contributes 0.
            int result = (weather != null ? weather.hashCode() : 0) * 31;
            return result + (pointMsg != null ? pointMsg.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Item(weather=" + weather + ", pointMsg=" + pointMsg + ")";
        }
    }
}

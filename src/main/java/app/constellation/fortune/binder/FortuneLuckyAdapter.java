/*
 * Binds a lucky-fortune card in a multitype RecyclerView list. The title and share label come
 * straight from a LuckyItem, while its FortuneCause supplies a star rating, a seven-point weekly
 * trend chart and a nested house list. The weekly chart pairs each point of the cause's point list
 * with a day of the current Monday-to-Sunday week, and labels today, the first day and the last
 * day. Tapping the share label goes to a LuckyShareClickListener, which calls back through the
 * function given to the constructor. When the item carries no cause, the card's views are reset
 * instead.
 */
package app.constellation.fortune.binder;

import android.app.Activity;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.liba_arouter_service.bean.FortuneCause;

import app.constellation.adapter.FortuneHouseAdapter;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import omg.xingzuo.liba_base.utils.WeekDay;
import omg.xingzuo.liba_base.widget.TrendView;
import omg.xingzuo.liba_base.widget.TrendViewBean;
import omg.xingzuo.liba_core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import com.drakeet.multitype.ItemViewBinder;

public final class FortuneLuckyAdapter extends ItemViewBinder<FortuneLuckyAdapter.LuckyItem, RecyclerView.ViewHolder> {
    /**
     * Called when the share label is tapped, with the card's root view, the value 3 and the item's
     * share message; see LuckyShareClickListener.
     */
    public final Function3<View, Integer, String, Unit> clickShareCallback;

    public FortuneLuckyAdapter(Function3<? super View, ? super Integer, ? super String, Unit> clickShareCallback) {
        Intrinsics.checkNotNullParameter(clickShareCallback, "clickShareCallback");
        this.clickShareCallback = (Function3<View, Integer, String, Unit>) clickShareCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Every card uses the same layout, and RainViewHolder supplies the lookups of its child
        // views by id during binding.
        return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_day_fortune_lucky_normal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, LuckyItem luckyItem) {
        // Holders passed in here are the RainViewHolder instances built in onCreateViewHolder,
        // which is why this cast holds.
        final RainViewHolder rainViewHolder = (RainViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(rainViewHolder, "holder");
        Intrinsics.checkNotNullParameter(luckyItem, "item");
        View view = rainViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Context context = view.getContext();
        // The Activity is only handed to the nested list's layout manager and adapter and to the
        // share listener; a non-Activity context becomes null here.
        if (!(context instanceof Activity)) {
            context = null;
        }
        final Activity activity = (Activity) context;
        View titleView = rainViewHolder.findChildView(R.id.vTvLuckyTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "holder.getView<TextView>(R.id.vTvLuckyTitle)");
        ((TextView) titleView).setText(luckyItem.title);
        View shareView = rainViewHolder.findChildView(R.id.vTvLucyShare);
        Intrinsics.checkNotNullExpressionValue(shareView, "holder.getView<TextView>(R.id.vTvLucyShare)");
        ((TextView) shareView).setText(luckyItem.shareTitle);
        View trendView = rainViewHolder.findChildView(R.id.vTrendLucky);
        Intrinsics.checkNotNullExpressionValue(trendView, "holder.getView<TrendView>(R.id.vTrendLucky)");
        ((TrendView) trendView).setVisibility(View.VISIBLE);
        ((TrendView) rainViewHolder.findChildView(R.id.vTrendLucky)).setFreestyle(luckyItem.style);
        FortuneCause fortuneCause = luckyItem.fortuneCause;
        // With no FortuneCause, the rating, chart data, house list and share listener are
        // cleared, so a recycled holder shows nothing from its previous item.
        if (fortuneCause != null) {
            View ratingView = rainViewHolder.findChildView(R.id.vRatingBarLucky);
            Intrinsics.checkNotNullExpressionValue(ratingView, "holder.getView<RatingBar>(R.id.vRatingBarLucky)");
            // The score is shown in steps of 20 per star, rounded and clamped to the int range
            double rating = fortuneCause.getScore() / 20.0;
            if (Double.isNaN(rating)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            ((RatingBar) ratingView).setRating(!(rating > Integer.MAX_VALUE) ? rating < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(rating)
                    : Integer.MAX_VALUE);
            ArrayList trendBeans = new ArrayList();
            Calendar cal = Calendar.getInstance();
            // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday. It is read once, before the loop
            // starts moving the calendar.
            int todayOfWeek = cal.get(7);
            ArrayList weekDays = new ArrayList();
            // Collect the seven days of the current week, starting on Monday
            for (int dayIndex = 0; dayIndex <= 6; dayIndex++) {
                // On a Sunday the calendar steps back one day before each offset; without this,
                // counting from Monday would land in the following week. Example on a Sunday: step
                // 0 goes back to Saturday (7) and adds 2 - 7 + 0 = -5, reaching the Monday six
                // days earlier, and step 6 goes from Saturday back to Friday (6) and adds 2,
                // ending on today.
                if (1 == todayOfWeek) {
                    cal.add(5, -1);
                }
                Intrinsics.checkNotNullExpressionValue(cal, "cal");
                // Monday (2) becomes the first day of the week, so the offset below counts from
                // Monday.
                cal.setFirstDayOfWeek(2);
                int currentDayOfWeek = cal.get(7);
                // Field 5 is the day of month, and each step moves the calendar from where the
                // last step left it. Example on a Wednesday: step 0 adds 2 - 4 + 0 = -2 to reach
                // Monday, then step 1 adds 2 - 2 + 1 = 1 to reach Tuesday, one day per step.
                cal.add(5, cal.getFirstDayOfWeek() - currentDayOfWeek + dayIndex);
                // Short English weekday name, such as "Mon", later used as the label of the first
                // and last chart points.
                String displayName = cal.getDisplayName(7, 1, Locale.ENGLISH);
                Intrinsics.checkNotNullExpressionValue(displayName, "cal.getDisplayName(Calen\u2026ar.SHORT, Locale.ENGLISH)");
                String format = new SimpleDateFormat("MM/dd").format(cal.getTime());
                Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"MM/dd\").format(cal.time)");
                WeekDay weekDay = new WeekDay(displayName, format, false);
                String dayDate = new SimpleDateFormat("MM/dd").format(cal.getTime());
                String pattern = "MM/dd";
                Intrinsics.checkNotNullParameter(pattern, "format");
                Calendar now = Calendar.getInstance();
                Date nowTime;
                // A day counts as today when its MM/dd text equals the current date's MM/dd text.
                // Only month and day are compared; the year plays no part.
                weekDay.setToday(Intrinsics.areEqual(dayDate, (now == null || (nowTime = now.getTime()) == null) ? "" : AppHelpers.formatDate(pattern, nowTime, "sdf.format(d)")));
                weekDays.add(weekDay);
            }
            // The chart is filled only when the cause has exactly seven points, one per weekday;
            // any other count leaves trendBeans empty.
            if (weekDays.size() == fortuneCause.getPoint_list().size()) {
                Iterator<Integer> it = fortuneCause.getPoint_list().iterator();
                int index = 0;
                while (it.hasNext()) {
                    int nextIndex = index + 1;
                    // The index can only turn negative through int overflow, and
                    // throwIndexOverflow reports that by throwing.
                    if (index >= 0) {
                        int intValue = it.next().intValue();
                        // Today's point takes precedence and gets the localized "today" string.
                        // The first (Monday) and last (Sunday) points get their short day names,
                        // and every other point gets an empty label. Example on a Wednesday: Mon,
                        // "", today, "", "", "", Sun.
                        if (((WeekDay) weekDays.get(index)).isToday()) {
                            String todayLabel = AppHelpers.getStringRes(R.string.constellation_today,
                                    "ConstellationBaseApplica\u2026esources.getString(resId)");
                            trendBeans.add(new TrendViewBean(todayLabel, intValue, ((WeekDay) weekDays.get(index)).isToday(), new android.graphics.PointF()));
                        } else {
                            if (index == 0 || index == fortuneCause.getPoint_list().size() - 1) {
                                trendBeans.add(new TrendViewBean(((WeekDay) weekDays.get(index)).getDay(), intValue, ((WeekDay) weekDays.get(index)).isToday(), new android.graphics.PointF()));
                            } else {
                                trendBeans.add(new TrendViewBean("", intValue, ((WeekDay) weekDays.get(index)).isToday(), new android.graphics.PointF()));
                            }
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
            }
            final RecyclerView recyclerView = (RecyclerView) rainViewHolder.findChildView(R.id.vRvLucky);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "vRvLucky");
            recyclerView.setVisibility(View.VISIBLE);
            // The nested house adapter is created once per RecyclerView. Later binds of a recycled
            // holder keep the same layout manager and adapter and only replace the data through
            // setData.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // The last argument converts 10dp to pixels with rounding: a density of 3.0 gives
                // 30.5, which the cast turns into 30. toList passes a list built from the cause's
                // house content.
                FortuneHouseAdapter fortuneHouseAdapter = new FortuneHouseAdapter(activity, CollectionsKt.toList(fortuneCause.getHouse_content_list()), (int) (((AppHelpers.displayMetrics("it.resources").density * 10.0f) + 0.5f)));
                recyclerView.setAdapter(fortuneHouseAdapter);
            } else {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // An adapter of any other type is left as it is and gets no new data.
                if (!(adapter instanceof FortuneHouseAdapter)) {
                    adapter = null;
                }
                RainAdapter rainAdapter = (FortuneHouseAdapter) adapter;
                if (rainAdapter != null) {
                    rainAdapter.setData(fortuneCause.getHouse_content_list());
                }
            }
            TrendView trendChart = (TrendView) rainViewHolder.findChildView(R.id.vTrendLucky);
            // Replace the chart data only when there is new data, then redraw
            if (!trendBeans.isEmpty()) {
                trendChart.trendBeans.clear();
                trendChart.trendBeans.addAll(trendBeans);
            }
            trendChart.invalidate();
            ((TextView) rainViewHolder.findChildView(R.id.vTvLucyShare)).setOnClickListener(new LuckyShareClickListener(this, rainViewHolder, activity, luckyItem));
        } else {
            ((RatingBar) rainViewHolder.findChildView(R.id.vRatingBarLucky)).setRating(0);
            TrendView trendChart = (TrendView) rainViewHolder.findChildView(R.id.vTrendLucky);
            trendChart.trendBeans.clear();
            trendChart.invalidate();
            ((RecyclerView) rainViewHolder.findChildView(R.id.vRvLucky)).setVisibility(View.GONE);
            ((TextView) rainViewHolder.findChildView(R.id.vTvLucyShare)).setOnClickListener(null);
        }
    }

    /**
     * Mutable holder for one lucky card. On a share tap, sharePointId is reported and
     * sharePointMsg is passed to the share callback. fortuneCause may be null, which makes the
     * binder reset the card.
     */
    public static final class LuckyItem {
        public String title;
        public String shareTitle;
        public int style;
        public String sharePointId;
        public String sharePointMsg;
        public FortuneCause fortuneCause;

        public LuckyItem() {
            // Empty strings and a null cause, so binding a default item takes the reset branch.
            this("", "", defaultStyle(), "", "", null);
        }

        /**
         * Every string must be non-null; only fortuneCause may be null.
         */
        public LuckyItem(String title, String shareTitle, int style, String sharePointId, String sharePointMsg, FortuneCause fortuneCause) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(shareTitle, "shareTitle");
            Intrinsics.checkNotNullParameter(sharePointId, "sharePointId");
            Intrinsics.checkNotNullParameter(sharePointMsg, "sharePointMsg");
            this.title = title;
            this.shareTitle = shareTitle;
            this.style = style;
            this.sharePointId = sharePointId;
            this.sharePointMsg = sharePointMsg;
            this.fortuneCause = fortuneCause;
        }

        // Touches TrendView before the default item falls back to style 1
        private static int defaultStyle() {
            TrendView.getDefaultStyle();
            return 1;
        }

        /**
         * Equality covers all six fields, compared null-safely through Intrinsics.areEqual.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LuckyItem)) {
                return false;
            }
            LuckyItem item = (LuckyItem) obj;
            return Intrinsics.areEqual(title, item.title) && Intrinsics.areEqual(shareTitle, item.shareTitle) && style == item.style && Intrinsics.areEqual(sharePointId, item.sharePointId) && Intrinsics.areEqual(sharePointMsg, item.sharePointMsg) && Intrinsics.areEqual(fortuneCause, item.fortuneCause);
        }

        public int hashCode() {
            // Each field is folded in with a multiplier of 31, with null fields counting as 0,
            // which keeps the hash consistent with equals.
            int hashCode = (title != null ? title.hashCode() : 0) * 31;
            hashCode = ((hashCode + (shareTitle != null ? shareTitle.hashCode() : 0)) * 31 + style) * 31;
            hashCode = (hashCode + (sharePointId != null ? sharePointId.hashCode() : 0)) * 31;
            hashCode = (hashCode + (sharePointMsg != null ? sharePointMsg.hashCode() : 0)) * 31;
            return hashCode + (fortuneCause != null ? fortuneCause.hashCode() : 0);
        }

        public String toString() {
            // Produces text such as Item(title=..., shareTitle=..., style=1, sharePointId=...,
            // sharePointMsg=..., fortuneCause=...).
            StringBuilder builder = AppHelpers.startBuilder("Item(title=");
            builder.append(title);
            builder.append(", shareTitle=");
            builder.append(shareTitle);
            builder.append(", style=");
            builder.append(style);
            builder.append(", sharePointId=");
            builder.append(sharePointId);
            builder.append(", sharePointMsg=");
            builder.append(sharePointMsg);
            builder.append(", fortuneCause=");
            builder.append((Object) fortuneCause);
            builder.append(")");
            return builder.toString();
        }
    }
}

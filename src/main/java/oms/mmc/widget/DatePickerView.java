/*
 * Provides a wheel-based date and time picker that switches between solar and lunar calendars,
 * with type, year, month, day, hour and minute wheels whose visibility follows the bit flags in
 * mOpts. The paths that refresh the selection (a finished scroll, onChanged, update and
 * setDateType) end in updateDate(year, month, day, hour, minute). That method rebuilds the month
 * list, adding a leap entry in lunar years, recomputes the day count and repositions the wheels.
 * The view listens to its own wheels, so each finished scroll either converts the selection
 * through setDateType when the type wheel changed or re-runs updateDate so the day list matches
 * the month. Month and day label arrays are built once in init and shared with the inner
 * LunarMonthAdapter.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import calendar.lunar.util.LunarCalendarUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.widget.wheel.AbstractWheelTextAdapter;
import oms.mmc.widget.wheel.ArrayWheelAdapter;
import oms.mmc.widget.wheel.NumericWheelAdapter;

/**
 * init registers this view as a scroll listener on all six wheels, so onScrollingFinished runs
 * whenever one settles; onChanged runs only if the view is also passed to addChangingListener.
 */
public class DatePickerView extends FrameLayout implements WheelView.OnWheelScrollListener, WheelView.OnWheelChangedListener {

    /**
     * Both this and MaskType mark parameters of setDateType and setDateOpts; they have no members
     * and are not kept at run time, so they restrict no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MaskType {
    }

    /**
     * Solar and lunar map to type-wheel positions 0 and 1, because the wheel position is set and
     * read as the type minus one.
     */
    public static final int DATE_TYPE_SOLAR = 1;
    public static final int DATE_TYPE_LUNAR = 2;
    public static final int DATE_TYPE_ALL = 3;
    public static final int MINUTE_START = 0;
    public static final int MINUTE_END = 59;
    /**
     * Static and not final, so a change affects every picker; getYear and updateDate add or
     * subtract YEAR_START, which puts 1990 at year-wheel position 89.
     */
    public static int YEAR_START = 1901;
    public static int YEAR_END = 2049;
    /**
     * mCalendarDay holds 31 labels built in init and mLunarDay comes from a resource array;
     * getDayArray copies a prefix of one, so each must hold at least as many entries as the
     * longest month it serves.
     */
    public String[] mCalendarDay, mLunarDay;
    /**
     * Entries pair a label with a month number counted from 1; LunarMonthAdapter shows one of
     * these arrays, or a copy of mLunarMonth with a leap entry inserted.
     */
    public LunarMonthData[] mCalendarMonth, mLunarMonth;
    /**
     * Decides which month and day lists updateDate uses and whether the year range ends at
     * YEAR_END or one year earlier.
     */
    public int mDateType = DATE_TYPE_SOLAR;
    /**
     * Each flag occupies four bits, with type highest at bits 20 to 23; updateVisubility shows a
     * wheel only when all four of its bits are set in mOpts.
     */
    public static final long MASK_TYPE = 15L << 20; // 0X00F0 0000 显示类型 默认阳历
    public static final long MASK_YEAR = 15L << 16; // 0X000F 0000 显示年份 默认显示
    public static final long MASK_MONTH = 15L << 12; // 0X0000 F000 显示月份 默认显示
    public static final long MASK_DAY = 15L << 8; // 0X0000 0F00 显示日 默认显示
    public static final long MASK_HOUR = 15L << 4; // 0X0000 00F0 显示时 默认显示
    public static final long MASK_MINUTE = 15L; // 0X0000 000F 显示分 默认不显示

    /**
     * Combinations for setDateOpts: the T prefix adds the type wheel, so OPT_YMD shows year, month
     * and day but hides type, hour and minute.
     */
    public static final long OPT_TYMD = MASK_TYPE | MASK_YEAR | MASK_MONTH | MASK_DAY;
    public static final long OPT_TYMDH = OPT_TYMD | MASK_HOUR;
    public static final long OPT_TYMDHM = OPT_TYMDH | MASK_MINUTE;

    public static final long OPT_YMD = MASK_YEAR | MASK_MONTH | MASK_DAY;
    public static final long OPT_YMDH = OPT_YMD | MASK_HOUR;
    public static final long OPT_YMDHM = OPT_YMDH | MASK_MINUTE;

    public static final long OPT_TYM = MASK_TYPE | MASK_YEAR | MASK_MONTH;
    public static final long OPT_YM = MASK_YEAR | MASK_MONTH;

    public static final long OPT_Y = MASK_YEAR;
    public static final long OPT_HM = MASK_HOUR | MASK_MINUTE;

    /**
     * The default shows type, year, month, day and hour; the minute wheel stays GONE until
     * setDateOpts includes MASK_MINUTE.
     */
    public long mOpts = OPT_TYMDH;

    public WheelView mTypeView;
    public WheelView mYearView;
    public WheelView mMonthView;
    public WheelView mDayView;
    public WheelView mHourView;
    public WheelView mMinuteView;
    public ArrayWheelAdapter<String> mTypeAdapter;
    public NumericWheelAdapter mYearAdapter;
    public LunarMonthAdapter mMonthAdapter;
    public ArrayWheelAdapter<String> mDayAdapter;
    public ArrayWheelAdapter<String> mHourAdapter;
    public NumericWheelAdapter mMinuteAdapter;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init();
    }

    private void init() {
        // Inflating with this view as root makes the layout's wheels children of this view, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.oms_mmc_base_timepicker, this);
        final Context context = getContext();
        final Resources res = context.getResources();
        mTypeView = findViewById(R.id.alc_timepick_type);
        mYearView = findViewById(R.id.alc_timepick_year);
        mMonthView = findViewById(R.id.alc_timepick_month);
        mDayView = findViewById(R.id.alc_timepick_day);
        mHourView = findViewById(R.id.alc_timepick_hour);
        mMinuteView = findViewById(R.id.alc_timepick_minute);

        // Reads the wheel fields, so it must come after the lookups above.
        updateVisubility();
        final String[] months = res.getStringArray(R.array.oms_mmc_calendar_month);
        // Entry i gets month number i + 1. Both month arrays must exist before LunarMonthAdapter
        // is built below, since its constructor picks one of them.
        mCalendarMonth = new LunarMonthData[months.length];
        for (int i = 0; i < months.length; i++) {
            mCalendarMonth[i] = new LunarMonthData(months[i], i + 1);
        }
        final String[] lunarMonths = res.getStringArray(R.array.oms_mmc_lunar_month);
        mLunarMonth = new LunarMonthData[lunarMonths.length];
        for (int i = 0; i < lunarMonths.length; i++) {
            mLunarMonth[i] = new LunarMonthData(lunarMonths[i], i + 1);
        }
        mCalendarDay = new String[31];
        int length = mCalendarDay.length;
        final String day = res.getString(R.string.oms_mmc_day);
        for (int i = 1; i <= length; i++) {
            mCalendarDay[i - 1] = String.valueOf(i) + day;
        }
        mLunarDay = res.getStringArray(R.array.oms_mmc_lunar_day);
        mTypeAdapter = new ArrayWheelAdapter<>(context, res.getStringArray(R.array.oms_mmc_date_type));
        mYearAdapter = new NumericWheelAdapter(context, YEAR_START, YEAR_END);

        mMonthAdapter = new LunarMonthAdapter(context);
        // Starts empty; the day list is filled only when updateDate runs.
        mDayAdapter = new ArrayWheelAdapter<>(getContext(), new String[]{});

        String[] timeArrays = res.getStringArray(R.array.oms_mmc_time2);
        mHourAdapter = new ArrayWheelAdapter<>(context, timeArrays);
        mMinuteAdapter = new NumericWheelAdapter(context, MINUTE_START, MINUTE_END) {
            @Override
            public CharSequence getItemText(int position) {
                // Position 5 shows 5 followed by the minute suffix, and that position is what
                // getMinute returns.
                return position + res.getString(R.string.oms_mmc_minute);
            }
        };


        setupItemStyle();

        mTypeView.setViewAdapter(mTypeAdapter);
        mTypeView.setCurrentItem(mDateType - 1);
        mTypeView.addScrollingListener(this);
        mYearView.setViewAdapter(mYearAdapter);
        mYearView.addScrollingListener(this);
        // Every wheel except type wraps around, so scrolling past the last month reaches the first
        // without moving the year wheel.
        mYearView.setCyclic(true);

        mMonthView.setViewAdapter(mMonthAdapter);
        mMonthView.addScrollingListener(this);
        mMonthView.setCyclic(true);
        mDayView.setViewAdapter(mDayAdapter);
        mDayView.addScrollingListener(this);
        mDayView.setCyclic(true);
        mHourView.setViewAdapter(mHourAdapter);
        mHourView.addScrollingListener(this);
        mHourView.setCyclic(true);
        mMinuteView.setViewAdapter(mMinuteAdapter);
        mMinuteView.addScrollingListener(this);
        mMinuteView.setCyclic(true);
    }

    private void setupItemStyle() {
        int layout = R.layout.oms_mmc_lunar_date_layout_item;
        int id = R.id.date_text;
        mTypeAdapter.setItemResource(layout);
        mTypeAdapter.setItemTextResource(id);
        mYearAdapter.setItemResource(layout);
        mYearAdapter.setItemTextResource(id);
        mMonthAdapter.setItemResource(layout);
        mMonthAdapter.setItemTextResource(id);
        mDayAdapter.setItemResource(layout);
        mDayAdapter.setItemTextResource(id);
        mHourAdapter.setItemResource(layout);
        mHourAdapter.setItemTextResource(id);
        mMinuteAdapter.setItemResource(layout);
        mMinuteAdapter.setItemTextResource(id);
    }

    private void updateVisubility() {
        setVisibility(mTypeView, (mOpts & MASK_TYPE) == MASK_TYPE);
        setVisibility(mYearView, (mOpts & MASK_YEAR) == MASK_YEAR);
        setVisibility(mMonthView, (mOpts & MASK_MONTH) == MASK_MONTH);
        setVisibility(mDayView, (mOpts & MASK_DAY) == MASK_DAY);
        setVisibility(mHourView, (mOpts & MASK_HOUR) == MASK_HOUR);
        setVisibility(mMinuteView, (mOpts & MASK_MINUTE) == MASK_MINUTE);
    }

    private void setVisibility(View v, boolean v1) {
        v.setVisibility(v1 ? VISIBLE : GONE);
    }

    /**
     * Only the type, year, month and day wheels get the listener, and removeChangingListener
     * detaches from the same four.
     */
    public void addChangingListener(WheelView.OnWheelChangedListener listener) {
        mTypeView.addChangingListener(listener);
        mYearView.addChangingListener(listener);
        mMonthView.addChangingListener(listener);
        mDayView.addChangingListener(listener);
    }


    /**
     * Covers the same four wheels; init has already added this view as scroll listener to all six.
     */
    public void addScrollingListener(WheelView.OnWheelScrollListener listener) {
        mTypeView.addScrollingListener(listener);
        mYearView.addScrollingListener(listener);
        mMonthView.addScrollingListener(listener);
        mDayView.addScrollingListener(listener);
    }


    public int getDateType() {
        return mDateType;
    }


    public AbstractWheelTextAdapter getDayAdapter() {
        return mDayAdapter;
    }


    public int getDayOfMonth() {
        return mDayView.getCurrentItem() + 1;
    }


    public WheelView getDayWheelView() {
        return mDayView;
    }


    public AbstractWheelTextAdapter getHourAdapter() {
        return mHourAdapter;
    }


    /**
     * Returns the hour wheel position as is, and updateDate sets that wheel from the hour value
     * the same way.
     */
    public int getHourOfDay() {
        return mHourView.getCurrentItem();
    }


    public WheelView getHourView() {
        return mHourView;
    }


    public int getMinute() {
        return mMinuteView.getCurrentItem();
    }


    public AbstractWheelTextAdapter getMinuteAdapter() {
        return mMinuteAdapter;
    }


    public WheelView getMinuteView() {
        return mMinuteView;
    }


    public AbstractWheelTextAdapter getMonthAdapter() {
        return mMonthAdapter;
    }


    /**
     * Position based: in a lunar year with leap month 4 the list reads 1, 2, 3, 4, leap 4, 5, … so
     * month 5 sits at position 5 and yields 6. setDateType undoes this shift; the scroll and
     * change handlers read the entry's month field instead.
     */
    public int getMonthOfYear() {
        return mMonthView.getCurrentItem() + 1;
    }


    public WheelView getMonthWheelView() {
        return mMonthView;
    }


    /**
     * Builds a Gregorian calendar directly from the wheel values with no lunar conversion; clear()
     * zeroes seconds and milliseconds, and month - 1 matches Calendar's zero-based months.
     */
    public Calendar getTimeCalendar() {
        final int year = getYear();
        final int month = getMonthOfYear();
        final int day = getDayOfMonth();
        final int hour = getHourOfDay();
        final int minute = getMinute();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar;
    }


    public long getTimeInMillions() {
        return getTimeCalendar().getTimeInMillis();
    }


    public WheelView getTypeView() {
        return mTypeView;
    }


    public int getYear() {
        return mYearView.getCurrentItem() + YEAR_START;
    }


    public AbstractWheelTextAdapter getYearAdapter() {
        return mYearAdapter;
    }


    public WheelView getYearWheelView() {
        return mYearView;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Unlike onScrollingFinished, this takes the type straight from the type wheel and does no
        // solar/lunar conversion before refreshing.
        mDateType = mTypeView.getCurrentItem() + 1;//类型的位置是 阳历位置0 阴历1
        // The month comes from the entry's month field, so a leap entry passes leapMonth + 12,
        // which updateDate recognises as the leap month.
        final LunarMonthData month = mMonthAdapter.getItem(mMonthView.getCurrentItem());
        int dayOfMonth = mDayView.getCurrentItem() + 1;
        updateDate(mYearView.getCurrentItem() + YEAR_START, month.month, dayOfMonth, mHourView.getCurrentItem(), mMinuteView.getCurrentItem());
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Nothing Todo
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // A changed type goes through setDateType, which converts the selection and calls
        // updateDate itself, so the return avoids a second refresh.
        int type = mTypeView.getCurrentItem() + 1;//类型的位置是 阳历位置0 阴历1
        if (type != mDateType) {
            setDateType(type);
            return;
        }
        // Otherwise updateDate re-runs with the current picks so the day list follows the month;
        // moving from January 31 to February 2023 clamps the day to 28.
        final LunarMonthData month = mMonthAdapter.getItem(mMonthView.getCurrentItem());
        int dayOfMonth = mDayView.getCurrentItem() + 1;
        updateDate(mYearView.getCurrentItem() + YEAR_START, month.month, dayOfMonth, mHourView.getCurrentItem(), mMinuteView.getCurrentItem());
    }

    public void removeChangingListener(WheelView.OnWheelChangedListener listener) {
        mTypeView.removeChangingListener(listener);
        mYearView.removeChangingListener(listener);
        mMonthView.removeChangingListener(listener);
        mDayView.removeChangingListener(listener);

    }

    public void removeScrollingListener(WheelView.OnWheelScrollListener listener) {
        mTypeView.removeScrollingListener(listener);
        mYearView.removeScrollingListener(listener);
        mMonthView.removeScrollingListener(listener);
        mDayView.removeScrollingListener(listener);
    }

    public void setAccurateHour(boolean accurateHour) {
        // true picks oms_mmc_time2, the list init starts with, and false picks oms_mmc_time3.
        String[] timeArrays = accurateHour ? getContext().getResources().getStringArray(R.array.oms_mmc_time2) : getContext().getResources().getStringArray(R.array.oms_mmc_time3);
        mHourAdapter.setArrayData(timeArrays);
    }


    public void setDateOpts(@MaskType long opts) {
        // Changes only which wheels are visible; positions stay as they are and still feed
        // getTimeCalendar.
        mOpts = opts;
        updateVisubility();
    }

    public void setDateType(@DateType int type) {
        // mDateType is set first so updateDate rebuilds the month and day lists for the new type,
        // while getYear, getMonthOfYear and getDayOfMonth still read positions laid out for the
        // old type. Passing the current type does nothing.
        int lastType = mDateType;
        mDateType = type;
        if (lastType != type) {
            if (lastType == DATE_TYPE_SOLAR) {//切换到阴历， 吧选中值转换成阴历
                // updateDate treats a month above 12 as the leap entry when month - 12 equals the
                // year's leap month.
                Lunar lunar = LunarCalendarUtil.solarToLunar(getYear(), getMonthOfYear(), getDayOfMonth());
                updateDate(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay());
            } else if (lastType == DATE_TYPE_LUNAR) {//切换到阳历，吧选中值转换成阳历
                int year, month, day;
                year = getYear();
                month = getMonthOfYear();
                day = getDayOfMonth();
                // Turns the position-based month back into a lunar month number, with leap months
                // as month + 12. With leap month 4, position 4 gives 5, which equals runMonth + 1,
                // so it becomes 4 and then 16; position 5 gives 6, which becomes 5.
                int runMonth = LunarCalendarUtil.getLeapMonth(year);
                boolean isLeap = runMonth > 0 && month == (runMonth + 1);//是否闰月
                if (runMonth != 0 && month > runMonth) month--;//如果大于闰月
                if (isLeap) month += 12;
                Calendar calendar = LunarCalendarUtil.lunarToSolar(year, month, day);
                // Calendar months are zero-based, hence the + 1.
                updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }


    public void update() {
        final LunarMonthData month = mMonthAdapter.getItem(mMonthView.getCurrentItem());
        int dayOfMonth = mDayView.getCurrentItem() + 1;
        updateDate(mYearView.getCurrentItem() + YEAR_START, month.month, dayOfMonth, mHourView.getCurrentItem(), mMinuteView.getCurrentItem());
    }


    public void updateDate(int year, int month, int day) {
        // Keeps the current hour and minute wheel positions.
        updateDate(year, month, day, getHourOfDay(), getMinute());
    }


    public void updateDate(int year, int month, int day, int hourOfDay, int minute) {
        // Accepts a lunar leap month as leapMonth + 12, the same value a leap entry's month field
        // holds.
        mTypeView.setCurrentItem(mDateType - 1);
        // Lunar mode ends one year earlier, so with YEAR_END 2049 the last lunar year is 2048.
        mYearAdapter.setMaxValue(mDateType == DATE_TYPE_SOLAR ? YEAR_END : (YEAR_END - 1));
        mYearView.setCurrentItem(year - YEAR_START);
        int maxDay;
        if (mDateType == DATE_TYPE_SOLAR) {
            // Day 1 is set so that a current day of 31 cannot roll a short month into the next one
            // before the maximum is read; February 2024 gives 29.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            mMonthAdapter.showCalendarMonth();
        } else {
            int leapMonth = LunarCalendarUtil.getLeapMonth(year);
            mMonthAdapter.showLunarMonth(leapMonth);
            // A month above 12 counts as leap only when month - 12 equals this year's leap month;
            // any other month above 12 is reduced by 12.
            boolean isLeap = month > 12 && month - 12 == leapMonth;
            if (month > 12 && !isLeap) month -= 12;
            if (isLeap) {//是闰月
                maxDay = LunarCalendarUtil.getLeapMonthDays(year);
            } else {
                maxDay = LunarCalendarUtil.getLunarMonthDays(year, month);
            }
        }
        // getPosition matches the entry's month field, so 16 finds the inserted leap entry for
        // leap month 4; an unmatched month falls back to position 0.
        mMonthView.setCurrentItem(mMonthAdapter.getPosition(month));
        // A day past the month's end is clamped, so day 30 in a 29-day lunar month selects
        // position 28.
        if (day > maxDay) day = maxDay;
        // A maxDay of -1 leaves the previous day list in place.
        if (maxDay != -1) mDayAdapter.setArrayData(getDayArray(maxDay));
        mDayView.setCurrentItem(day - 1);
        mHourView.setCurrentItem(hourOfDay);
        mMinuteView.setCurrentItem(minute);
    }

    private String[] getDayArray(int maxDay) {
        // Copies the first maxDay labels of the list for the current type; a maxDay beyond that
        // list's length makes arraycopy throw.
        String[] days = new String[maxDay];
        String[] tempDays = mDateType == DATE_TYPE_SOLAR ? mCalendarDay : mLunarDay;
        System.arraycopy(tempDays, 0, days, 0, maxDay);
        return days;
    }


    public class LunarMonthAdapter extends AbstractWheelTextAdapter {
        public Context mContext;
        public LunarMonthData[] items;

        public LunarMonthAdapter(Context context) {
            super(context);
            this.mContext = context;
            // Inner class, so it reads the outer arrays and mDateType; it starts with the list for
            // the type current when it is built, and updateDate later swaps items through the show
            // methods.
            this.items = mDateType == DATE_TYPE_SOLAR ? mCalendarMonth : mLunarMonth;
        }

        public LunarMonthData getItem(int index) {
            // An index outside items throws here, whereas getItemText returns null.
            return items[index];
        }

        @Override
        public CharSequence getItemText(int index) {
            return index >= 0 && items != null && index < items.length ? items[index].item : null;
        }

        @Override
        public int getItemsCount() {
            return items != null ? items.length : 0;
        }

        public int getPosition(int month) {
            // Linear search on the month field; returns 0 when no entry matches.
            int position = 0;
            for (int i = 0; i < items.length; i++) {
                final LunarMonthData item = items[i];
                if (item.month == month) {
                    position = i;
                    break;
                }
            }
            return position;
        }

        public void showCalendarMonth() {
            items = mCalendarMonth;
            // notifyDataChangedEvent lets the month wheel redraw with the new list.
            notifyDataChangedEvent();
        }

        public void showLunarMonth(int leapMonth) {
            // With leap month 4, months 1 to 4 fill positions 0 to 3, the leap entry with month 16
            // and the fourth leap label takes position 4, and months 5 to 12 fill positions 5 to
            // 12. The 13 slots fit only when mLunarMonth has at most 12 entries.
            if (leapMonth > 0) {
                final LunarMonthData[] data = new LunarMonthData[13];
                System.arraycopy(mLunarMonth, 0, data, 0, leapMonth);

                final String leapName = mContext.getResources().getStringArray(R.array.oms_mmc_leap_month)[leapMonth - 1];
                data[leapMonth] = new LunarMonthData(leapName, leapMonth + 12);
                //吧之前的数据copy到新的数组
                System.arraycopy(mLunarMonth, leapMonth, data, leapMonth + 1, mLunarMonth.length - leapMonth);

                items = data;
            } else {
                items = mLunarMonth;
            }
            notifyDataChangedEvent();
        }
    }


    /**
     * Pairs a display label with a month number: 1 to 12, or leapMonth + 12 for the inserted leap
     * entry.
     */
    public class LunarMonthData {
        public String item;
        public int month;

        public LunarMonthData(String item, int month) {
            this.item = item;
            this.month = month;
        }
    }
}

// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a small
// working time picker. Under the app's custom layout (see BasePickerView) it shows a wheel for each
// of year, month, day, hour, minute and second that the options' type turns on, starting at the
// options' date and kept within startDate..endDate; returnData() hands the chosen Date to the
// options' OnTimeSelectListener. The wheels always show the solar calendar.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView secondWheel;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        yearWheel = addNumberWheel(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        monthWheel = addNumberWheel(1, 1, 12);
        dayWheel = addNumberWheel(2, 1, 31);
        hourWheel = addNumberWheel(3, 0, 23);
        minuteWheel = addNumberWheel(4, 0, 59);
        secondWheel = addNumberWheel(5, 0, 59);
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays();
            }
        };
        yearWheel.setOnItemSelectedListener(monthChanged);
        monthWheel.setOnItemSelectedListener(monthChanged);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** The stand-in shows solar dates either way, so this changes nothing. */
    public void setLunarCalendar(boolean lunar) {
    }

    /** Hands the time the wheels show, within startDate..endDate, to the time select listener. */
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar chosen = calendar(value(yearWheel), value(monthWheel) - 1, value(dayWheel),
                value(hourWheel), value(minuteWheel), value(secondWheel));
        if (chosen.before(start)) {
            chosen = start;
        } else if (chosen.after(end)) {
            chosen = end;
        }
        options.timeSelectListener.onTimeSelect(chosen.getTime(), root);
    }

    private WheelView addNumberWheel(int typeIndex, int min, int max) {
        WheelView wheel = addWheel();
        wheel.setAdapter(new NumberAdapter(min, max));
        boolean[] type = options.type;
        if (type != null && typeIndex < type.length && !type[typeIndex]) {
            wheel.setVisibility(WheelView.GONE);
        }
        return wheel;
    }

    private void setDate(Calendar date) {
        Calendar shown = date.before(start) ? start : date.after(end) ? end : date;
        select(yearWheel, shown.get(Calendar.YEAR));
        select(monthWheel, shown.get(Calendar.MONTH) + 1);
        fillDays();
        select(dayWheel, shown.get(Calendar.DAY_OF_MONTH));
        select(hourWheel, shown.get(Calendar.HOUR_OF_DAY));
        select(minuteWheel, shown.get(Calendar.MINUTE));
        select(secondWheel, shown.get(Calendar.SECOND));
    }

    /** Gives the day wheel as many days as the chosen month has, keeping the day where it fits. */
    private void fillDays() {
        int day = value(dayWheel);
        Calendar month = calendar(value(yearWheel), value(monthWheel) - 1, 1, 0, 0, 0);
        dayWheel.setAdapter(new NumberAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(dayWheel, day);
    }

    private static void select(WheelView wheel, int value) {
        wheel.setCurrentItem(value - ((NumberAdapter) wheel.getAdapter()).min);
    }

    private static int value(WheelView wheel) {
        return ((NumberAdapter) wheel.getAdapter()).getItem(wheel.getCurrentItem());
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }

    private static final class NumberAdapter implements WheelAdapter<Integer> {
        final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }
    }
}

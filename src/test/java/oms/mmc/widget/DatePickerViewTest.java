/*
 * Checks DatePickerView's switch between the solar and lunar calendars, read back through the text
 * its wheels show. Each test builds a picker in an activity, sets a date and changes the type,
 * either through setDateType or by moving the type wheel and calling onScrollingFinished. It then
 * compares the wheels' current text with the expected converted day, including a leap month and a
 * year that lacks it.
 */
package oms.mmc.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    /**
     * Reads the current item's text from the wheel's adapter; String.valueOf makes it comparable
     * with string literals.
     */
    private static String shown(WheelView wheel) {
        return String.valueOf(wheel.getViewAdapter().getItemText(wheel.getCurrentItem()));
    }

    private static DatePickerView picker() {
        // The picker is built with an activity context and set as the content view, so it is
        // attached like a real screen.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerView picker = new DatePickerView(page);
        page.setContentView(picker);
        return picker;
    }

    /** Lunar new year 2024 fell on 10 February: switching type shows that day in the other calendar. */
    @Test
    public void switchingTypeShowsTheSameDayConverted() {
        DatePickerView picker = picker();
        // Months count from 1 here, so 2 is February, as the "2月" read back below confirms; 8 and
        // 0 are the hour and minute.
        picker.updateDate(2024, 2, 10, 8, 0);
        assertEquals("公历", shown(picker.getTypeView()));

        // Switching to lunar shows 10 February 2024 as 正月初一; the year and hour stay as they were.
        picker.setDateType(DatePickerView.DATE_TYPE_LUNAR);
        assertEquals("农历", shown(picker.getTypeView()));
        assertEquals(2024, picker.getYear());
        assertEquals("正月", shown(picker.getMonthWheelView()));
        assertEquals("初一", shown(picker.getDayWheelView()));
        assertEquals(8, picker.getHourOfDay());

        // Switching back converts to the same solar day.
        picker.setDateType(DatePickerView.DATE_TYPE_SOLAR);
        assertEquals(2024, picker.getYear());
        assertEquals("2月", shown(picker.getMonthWheelView()));
        assertEquals("10日", shown(picker.getDayWheelView()));
    }

    /** 2023 had a leap second month: 1 April 2023 is its 11th day, listed after the second month. */
    @Test
    public void leapMonthIsListedAndConvertedBack() {
        DatePickerView picker = picker();
        picker.updateDate(2023, 4, 1);

        picker.setDateType(DatePickerView.DATE_TYPE_LUNAR);
        // 13 months in the list: the 12 months plus the leap second month.
        assertEquals(13, picker.getMonthAdapter().getItemsCount());
        assertEquals("闰二月", shown(picker.getMonthWheelView()));
        assertEquals("十一", shown(picker.getDayWheelView()));

        picker.setDateType(DatePickerView.DATE_TYPE_SOLAR);
        assertEquals(2023, picker.getYear());
        assertEquals("4月", shown(picker.getMonthWheelView()));
        assertEquals("1日", shown(picker.getDayWheelView()));
    }

    /** Scrolling the wheels: the type wheel converts like setDateType, a year without the chosen leap month keeps that month. */
    @Test
    public void scrollingTheWheelsKeepsAValidDate() {
        DatePickerView picker = picker();
        picker.updateDate(2024, 2, 10, 8, 0);
        // Item 1 of the type wheel is lunar; onScrollingFinished is called by hand, as at the end
        // of a scroll, to run the conversion.
        picker.getTypeView().setCurrentItem(1);
        picker.onScrollingFinished(picker.getTypeView());
        assertEquals("正月", shown(picker.getMonthWheelView()));
        assertEquals("初一", shown(picker.getDayWheelView()));

        // Sets a lunar date that the assertion expects to show as 闰二月, day 十一.
        picker.updateDate(2023, 14, 11);
        assertEquals("闰二月", shown(picker.getMonthWheelView()));
        // Moving the year wheel forward one year lands on a year without that leap month: the list
        // shrinks to 12, the month falls back to 二月, and the day is kept.
        picker.getYearWheelView().setCurrentItem(picker.getYearWheelView().getCurrentItem() + 1);
        picker.onScrollingFinished(picker.getYearWheelView());
        assertEquals(12, picker.getMonthAdapter().getItemsCount());
        assertEquals("二月", shown(picker.getMonthWheelView()));
        assertEquals("十一", shown(picker.getDayWheelView()));
    }
}

package oms.mmc.widget;

import android.content.Context;

/**
 * The date and hour wheels (DatePickerView) of a date popup, with the listener that gets the date set.
 */
public class LunarDateTimeView extends DatePickerView {

    /** dateType is DatePickerView's (solar or lunar); month is 1 to 12. */
    public interface OnDateSetListener {
        void onDateSet(LunarDateTimeView view, int dateType, int year, int month, int day, int hour, String zodiac);
    }

    public LunarDateTimeView(Context context) {
        super(context);
    }
}

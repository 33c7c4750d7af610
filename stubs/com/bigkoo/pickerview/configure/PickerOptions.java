// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview, not served): the settings
// the app fills in before it builds an OptionsPickerView or a TimePickerView from them.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    /** 1 for an option picker, 2 for a time picker. */
    public final int buildType;

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** Layout shown above the wheels, handed to customListener once inflated; 0 for none. */
    public int layoutRes;
    public CustomListener customListener;
    /** Show in a dialog rather than at the bottom of the activity. */
    public boolean isDialog;
    /** Wheel text size in sp. */
    public int textSizeContent = 18;
    public int textColorCenter = Color.BLACK;
    public int bgColorWheel = Color.WHITE;
    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** The time shown first; now when null. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Units only beside the centre row; the stand-in shows no units, so this changes nothing. */
    public boolean isCenterLabel = true;

    public PickerOptions(int buildType) {
        this.buildType = buildType;
    }
}

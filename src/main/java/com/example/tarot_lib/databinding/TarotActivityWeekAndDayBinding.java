package com.example.tarot_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.tarot_lib.R;

/**
 * View binding of tarot_activity_week_and_day (the day and week fate list, FateDayAndWeekFragment,
 * placed by the layout), as the view-binding compiler writes it: the root alone.
 */
public final class TarotActivityWeekAndDayBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TarotActivityWeekAndDayBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TarotActivityWeekAndDayBinding inflate(@NonNull LayoutInflater inflater) {
        return new TarotActivityWeekAndDayBinding(inflater.inflate(R.layout.tarot_activity_week_and_day, null, false));
    }
}

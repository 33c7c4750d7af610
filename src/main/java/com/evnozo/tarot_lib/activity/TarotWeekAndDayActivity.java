/*
 * Shows the week-and-day tarot screen by inflating its layout binding; initView sets nothing up,
 * so the screen has only what the layout declares.
 */
package com.evnozo.tarot_lib.activity;

import androidx.viewbinding.ViewBinding;

import app.base.binding.BaseBindingActivity;

import com.example.tarot_lib.databinding.TarotActivityWeekAndDayBinding;

public final class TarotWeekAndDayActivity extends BaseBindingActivity {

    @Override
    public ViewBinding createViewBinding() {
        return TarotActivityWeekAndDayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }
}

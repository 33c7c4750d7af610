/*
 * Shows the tarot module's main screen and links its three entries to the meaning, fate and
 * week-and-day screens. createViewBinding supplies the layout, and initView attaches the click
 * listeners through initNavigationEvent.
 */
package com.evnozo.tarot_lib.activity;

import androidx.viewbinding.ViewBinding;

import app.base.binding.BaseBindingActivity;

import com.example.tarot_lib.databinding.TarotActivityModuleMainBinding;

public final class TarotModuleMainActivity extends BaseBindingActivity {

    @Override
    public ViewBinding createViewBinding() {
        return TarotActivityModuleMainBinding.inflate(getLayoutInflater());
    }

    /**
     * Each listener receives getActivity() as its context, so it starts the target inside the
     * current task. If that context were null, NavigationClickListener would fall back to the
     * application context and add FLAG_ACTIVITY_NEW_TASK.
     */
    private void initNavigationEvent(){

        ((TarotActivityModuleMainBinding) getViewBinding()).vStvTarotMean.setOnClickListener(new NavigationClickListener(TarotMeanActivity.class).setContext(getActivity()));

        ((TarotActivityModuleMainBinding) getViewBinding()).vStvTarotFate.setOnClickListener(new NavigationClickListener(TarotFateActivity.class).setContext(getActivity()));

        ((TarotActivityModuleMainBinding) getViewBinding()).vStvTarotWeekAndDay.setOnClickListener(new NavigationClickListener(TarotWeekAndDayActivity.class).setContext(getActivity()));

    }

    @Override
    public void initView(){

        initNavigationEvent();

    }

}

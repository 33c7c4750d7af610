/*
 * Turns the tarot menu layout into three typed SuperTextView fields. inflate builds the layout
 * with no parent and passes it to bind. bind resolves the ids in a fixed order and stops with an
 * exception at the first one absent. It builds the binding only after every lookup succeeds, so
 * every field is set.
 */
package com.example.tarot_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.tarot_lib.R;
import com.velviria.textview.SuperTextView;

/**
 * View binding of tarot_activity_module_main (the tarot module's menu: card meanings, soul cards,
 * day and week fate), as the view-binding compiler writes it.
 */
public final class TarotActivityModuleMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SuperTextView vStvTarotMean;
    @NonNull
    public final SuperTextView vStvTarotFate;
    @NonNull
    public final SuperTextView vStvTarotWeekAndDay;

    /**
     * Only bind calls this, and only after every lookup has succeeded.
     */
    private TarotActivityModuleMainBinding(@NonNull View rootView, @NonNull SuperTextView vStvTarotMean,
            @NonNull SuperTextView vStvTarotFate, @NonNull SuperTextView vStvTarotWeekAndDay) {
        this.rootView = rootView;
        this.vStvTarotMean = vStvTarotMean;
        this.vStvTarotFate = vStvTarotFate;
        this.vStvTarotWeekAndDay = vStvTarotWeekAndDay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TarotActivityModuleMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.tarot_activity_module_main, null, false));
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static TarotActivityModuleMainBinding bind(@NonNull View rootView) {
        // Indexes follow this order: 0 card meanings, 1 soul cards, 2 week and day. Reordering the
        // ids means reordering the casts to match.
        int[] ids = {R.id.vStvTarotMean, R.id.vStvTarotFate, R.id.vStvTarotWeekAndDay};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A view that has one of these ids but is not a SuperTextView fails here with
        // ClassCastException, not with the NullPointerException above.
        return new TarotActivityModuleMainBinding(rootView, (SuperTextView) views[0], (SuperTextView) views[1],
                (SuperTextView) views[2]);
    }
}

/*
 * Wraps a row view already inflated from the know-more item layout. No inflate is offered, so the
 * caller inflates the row itself and passes its root to bind. bind finds the five views by id in a
 * fixed order, and the constructor takes them by position.
 */
package com.example.tarot_lib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.tarot_lib.R;
import com.velviria.textview.SuperTextView;

/**
 * View binding of tarot_item_know_more (one "know more" row: tag, title, view count, the lock area
 * and the check button), as the view-binding compiler writes it.
 */
public final class TarotItemKnowMoreBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SuperTextView vStvTag;
    @NonNull
    public final TextView vTvTitle;
    @NonNull
    public final TextView vTvLookNum;
    @NonNull
    public final LinearLayout vLockContent;
    @NonNull
    public final TextView vTvCheck;

    private TarotItemKnowMoreBinding(@NonNull View rootView, @NonNull SuperTextView vStvTag,
            @NonNull TextView vTvTitle, @NonNull TextView vTvLookNum,
            @NonNull LinearLayout vLockContent, @NonNull TextView vTvCheck) {
        this.rootView = rootView;
        this.vStvTag = vStvTag;
        this.vTvTitle = vTvTitle;
        this.vTvLookNum = vTvLookNum;
        this.vLockContent = vLockContent;
        this.vTvCheck = vTvCheck;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static TarotItemKnowMoreBinding bind(@NonNull View rootView) {
        // The order sets the indexes: tag 0, title 1, view count 2, lock area 3, check 4. The
        // casts below must follow it.
        int[] ids = {R.id.vStvTag, R.id.vTvTitle, R.id.vTvLookNum, R.id.vLockContent, R.id.vTvCheck};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // Stops at the first id the row lacks and names its resource, so no binding holding a
            // null view is ever returned.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A view of another class sitting under one of these ids, for example under vStvTag, fails
        // its cast here with ClassCastException.
        return new TarotItemKnowMoreBinding(rootView, (SuperTextView) views[0], (TextView) views[1],
                (TextView) views[2], (LinearLayout) views[3], (TextView) views[4]);
    }
}

/*
 * Shows a three-step progress bar for either the hand or the face flow. The constructor reads the
 * isHand attribute, inflates the shared layout into itself and, for the face flow, swaps in face
 * step labels. setStepPosition later marks steps as reached by swapping background drawables and
 * turning text white.
 */
package com.velviria.sysavio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sysavio_lib.R;

/**
 * 手相面相的进度view
 */
public final class SysaVioProgress extends LinearLayout {
    /**
     * Defaults to true when the attribute is absent, which keeps the layout's own step labels.
     */
    public boolean isHand = true;

    public SysaVioProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray array = this.getContext().obtainStyledAttributes(attrs,
                R.styleable.SysaVioProgress);
        this.isHand = array.getBoolean(R.styleable.SysaVioProgress_isHand, true);
        // The styled attributes are recycled right after the single read, as TypedArray requires.
        array.recycle();
        // Attaching to this makes the inflated children descendants of this view, so later
        // findViewById calls on it find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.hand_view_progress, this, true);
        if (!this.isHand) {
            String stepOne = this.getContext().getResources().getString(R.string.faceUploadImaeg);
            String stepTwo = this.getContext().getResources().getString(R.string.faceScanning);
            String stepThree = this.getContext().getResources().getString(R.string.faceAnalysis);
            TextView view = (TextView) this.findViewById(R.id.vTvStepOne);
            // Each label is set only if its view exists, so a layout lacking one skips it
            // silently.
            if (view != null) {
                view.setText(stepOne);
            }

            view = (TextView) this.findViewById(R.id.vTvStepTwo);
            if (view != null) {
                view.setText(stepTwo);
            }

            view = (TextView) this.findViewById(R.id.vTvStepThree);
            if (view != null) {
                view.setText(stepThree);
            }
        }
    }

    /**
     * Position 1 marks step two and the first connecting line; 2 also marks step three and the
     * second line; other values do nothing. These lookups have no null checks, so the layout must
     * contain every id. -1 is opaque white. Earlier marks are never undone.
     */
    public final void setStepPosition(int position) {
        switch (position) {
            case 1:
                TextView view = (TextView) this.findViewById(R.id.vTvProgressStepTwo);
                view.setBackgroundResource(R.drawable.hand_shape_progress_se);
                view = (TextView) this.findViewById(R.id.vTvProgressStepTwo);
                view.setTextColor(-1);
                this.findViewById(R.id.vVProgressStepOne).setBackgroundResource(R.drawable.hand_shape_line_se);
                break;
            case 2:
                view = (TextView) this.findViewById(R.id.vTvProgressStepTwo);
                view.setBackgroundResource(R.drawable.hand_shape_progress_se);
                view = (TextView) this.findViewById(R.id.vTvProgressStepTwo);
                view.setTextColor(-1);
                this.findViewById(R.id.vVProgressStepOne).setBackgroundResource(R.drawable.hand_shape_line_se);
                view = (TextView) this.findViewById(R.id.vTvProgressStepThree);
                view.setBackgroundResource(R.drawable.hand_shape_progress_se);
                view = (TextView) this.findViewById(R.id.vTvProgressStepThree);
                view.setTextColor(-1);
                this.findViewById(R.id.vVProgressStepTwo).setBackgroundResource(R.drawable.hand_shape_line_se);
            // Case 2 falls through into an empty default, so no break is needed.
            default:
        }
    }
}

/*
 * Shows a three-step analysis progress panel. The constructor inflates the layout, checks that
 * five child views exist and wraps them in a binding. setPosition then recolours labels and
 * reveals marker dots to show how far analysis has gone. It looks views up by id rather than
 * through the binding, and it only ever turns highlighting on.
 */
package com.velviria.sysavio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.sysavio_lib.R;

import x.sysavio.ui.ThreeTextBinding;

/**
 * 手相分析的进度view
 */
public final class HandAnalysisProgressView extends FrameLayout {
    /**
     * Set only when every required child is found; otherwise the constructor throws before
     * assigning it.
     */
    public ThreeTextBinding binding;

    public HandAnalysisProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with attachToRoot false returns the layout root itself, which is added by hand
        // and later cast to ConstraintLayout for the binding.
        View itemView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.hand_view_analysis_progress, this, false);
        this.addView(itemView);
        // viewId always holds the id of the lookup in progress, so when a check fails the
        // exception names the missing child.
        int viewId = R.id.vTvAnalysis;
        TextView vTvAnalysis = itemView.findViewById(viewId);
        if (vTvAnalysis != null) {
            viewId = R.id.vTvAnalysisAll;
            TextView vTvAnalysisAll = itemView.findViewById(viewId);
            if (vTvAnalysisAll != null) {
                viewId = R.id.vTvVeinAnalysis;
                TextView vTvVeinAnalysis = itemView.findViewById(viewId);
                if (vTvVeinAnalysis != null) {
                    viewId = R.id.vVAnalysisAllBall;
                    View vVAnalysisAllBall = itemView.findViewById(viewId);
                    if (vVAnalysisAllBall != null) {
                        viewId = R.id.vVVeinAnalysisBall;
                        View vVVeinAnalysisBall = itemView.findViewById(viewId);
                        if (vVVeinAnalysisBall != null) {
                            this.binding = new ThreeTextBinding((ConstraintLayout) itemView, vTvAnalysis, vTvAnalysisAll,
                                    vTvVeinAnalysis, vVAnalysisAllBall, vVVeinAnalysisBall);

                            // -1 is MATCH_PARENT for both width and height, and the params are
                            // typed for a LinearLayout parent.
                            this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                            return;
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                + itemView.getResources().getResourceName(viewId));
    }

    /**
     * Position 1 highlights the vein step, and 2 highlights it together with the full-analysis
     * step; any other value changes nothing. Nothing is reset, so going from 2 back to 1 keeps
     * both steps highlighted.
     */
    public final void setPosition(int position) {
        switch (position) {
            case 1:
                TextView veinText = (TextView) this.findViewById(R.id.vTvVeinAnalysis);
                veinText.setTextColor(Color.parseColor("#C7C1DC"));
                View veinBall = this.findViewById(R.id.vVVeinAnalysisBall);
                veinBall.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) this.findViewById(R.id.vTvVeinAnalysis))
                        .setTextColor(Color.parseColor("#C7C1DC"));
                View view = this.findViewById(R.id.vVVeinAnalysisBall);
                view.setVisibility(View.VISIBLE);
                ((TextView) this.findViewById(R.id.vTvAnalysisAll))
                        .setTextColor(Color.parseColor("#C7C1DC"));
                view = this.findViewById(R.id.vVAnalysisAllBall);
                view.setVisibility(View.VISIBLE);
            // Case 2 falls through here harmlessly, since default does nothing.
            default:
        }
    }
}

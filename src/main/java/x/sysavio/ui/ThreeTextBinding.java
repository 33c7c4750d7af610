/*
 * View-binding holder over a ConstraintLayout that exposes three TextViews (title, value and tip)
 * and returns the root from getRoot.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThreeTextBinding implements androidx.viewbinding.ViewBinding{
    public final @NonNull
    ConstraintLayout root;

    public final @NonNull
    TextView titleText;

    public final @NonNull
    TextView valueText;

    public final @NonNull
    TextView tipText;

    /**
     * viewOne and viewTwo are accepted but not stored; the three TextViews are kept in parameter
     * order.
     */
    public ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView valueText, @NonNull TextView tipText, @NonNull View viewOne, @NonNull View viewTwo) {
        this.root = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.tipText = tipText;
    }

    @Override
    public @NonNull
    View getRoot() {
        return root;
    }
}

/*
 * View-binding holder over a LinearLayout with two TextViews; the constructor stores all three and
 * getRoot returns the LinearLayout.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class PairTextBinding implements androidx.viewbinding.ViewBinding{
    public final @NonNull
    LinearLayout root;

    public final @NonNull
    TextView titleText;

    public final @NonNull
    TextView descText;

    /**
     * No checks run; null arguments are stored as given.
     */
    public PairTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descText) {
        this.root = rootView;
        this.titleText = titleText;
        this.descText = descText;
    }

    @Override
    public @NonNull
    View getRoot() {
        return root;
    }
}

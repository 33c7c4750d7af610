/*
 * View-binding holder over a ConstraintLayout that keeps the RecyclerView and a title TextView for
 * callers; getRoot returns the ConstraintLayout.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import omg.xingzuo.liba_base.widget.BaseTopView;

public final class RecyclerResultBinding implements androidx.viewbinding.ViewBinding{
    public final @NonNull
    ConstraintLayout root;

    public final @NonNull
    RecyclerView recyclerView;

    public final @NonNull
    TextView titleText;

    /**
     * topView, the third argument, is accepted but not stored, so this binding gives no access to
     * it.
     */
    public RecyclerResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull BaseTopView topView, @NonNull TextView titleText) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public @NonNull
    View getRoot() {
        return root;
    }
}

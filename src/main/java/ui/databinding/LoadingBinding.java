/*
 * Wraps the loading dialog's inflated LinearLayout as a ViewBinding; the constructor stores its
 * first argument, which getRoot then returns.
 */
package ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }


    public LoadingBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout root) {
        this.root = rootView;
    }
}

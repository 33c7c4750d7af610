/*
 * Abstract data-binding base for a layout built around a nested scroll view. It passes the binding
 * component, root and local field count to ViewDataBinding and exposes the scroll view as a public
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;

    public ScrollContentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }
}

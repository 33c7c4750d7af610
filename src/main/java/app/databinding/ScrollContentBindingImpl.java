/*
 * Concrete binding for the scroll-content layout; it has no variables and no observed fields, so
 * its only state is a dirty-flag word. Construction maps the layout's views into a two-slot array,
 * tags the root with this binding, marks everything dirty and requests a rebind. executeBindings
 * then only clears the flags, and hasPendingBindings reports whether they are non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import omg.xingzuo.liba_core.R;

public class ScrollContentBindingImpl extends ScrollContentBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 means a full rebind is pending and 0 means nothing is pending; -1 holds only until the
     * constructor sets the value to 1.
     */
    public long dirtyFlags;

    public ScrollContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-element array: slot 0 holds the tagged scroll view, and slot 1
        // holds the view whose id viewIdMap maps to 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private ScrollContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (NestedScrollView) bindings[0]);
        this.dirtyFlags = -1L;
        scrollView.setTag(null);
        // Tagging the root with this object lets the data-binding library find the existing
        // binding for this view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int changeId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything, because this layout
        // declares no variables.
        return true;
    }

    static {
        // Maps the content layout's id to slot 1 of the bindings array, which the private
        // constructor casts to LinearLayout.
        viewIdMap.put(R.id.ll_content, 1);
    }
}

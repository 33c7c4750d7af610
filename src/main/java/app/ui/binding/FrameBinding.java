/*
 * Data binding for a layout whose bound view is a single FrameLayout. The constructor maps the
 * root's views, tags the root with this binding and requests a first rebind. mDirtyFlags tracks
 * pending work: invalidateAll sets it and executeBindings clears it. setVariable accepts three
 * variable ids, casting each value, and refuses any other id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModel;

public class FrameBinding extends BindingBase {
    public final FrameLayout frame;
    /**
     * Nonzero means a rebind is pending; it is read and written while synchronized on this, and it
     * is -1 until the constructor sets it to 8.
     */
    public long mDirtyFlags;

    public FrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // bindings are mapped before the super constructor runs
    private FrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.frame = frameLayout;
        frameLayout.setTag(null);
        // Tagging the root under the dataBinding id lets this binding be looked up later from the
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags marks the bindings as done; no variable values are pushed to
            // views here.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for ids 5, 2 and 4 after casting the value to ViewModel, Adapter or
        // LayoutManager, so a value of the wrong type throws ClassCastException; any other id
        // returns false.
        if(5 == variableId) {
            ViewModel viewModel = (ViewModel)value;
        }
        else if(2 == variableId) {
            RecyclerView.Adapter adapter = (RecyclerView.Adapter)value;
        }
        else {
            if(4 != variableId) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)value;
        }
        return true;
    }
}

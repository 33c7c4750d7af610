package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import t.r.w_2;

public class FrameBinding extends BindingBase {
    public final FrameLayout frame;
    public long mDirtyFlags;

    /**
     * The bindings array is built from the root before the private constructor reads its first
     * entry.
     */
    public FrameBinding(t.m.e bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 1, null));
    }

    // bindings are mapped before the super constructor runs
    private FrameBinding(t.m.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.frame = frameLayout;
        frameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Dirty flags are read and written only under this lock, so e() and o() see consistent
        // values across threads.
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        this.w();
    }

    /**
     * Clears every pending flag.
     */
    @Override
    public void e() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * True while any dirty bit is set.
     */
    @Override
    public boolean o() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean t(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean y(int variableId, Object value) {
        if(5 == variableId) {
            w_2 viewModel = (w_2)value;
        }
        else if(2 == variableId) {
            RecyclerView.Adapter adapter = (RecyclerView.Adapter)value;
        }
        else {
            if(4 != variableId) {
                return false;
            }
            RecyclerView.n layoutManager = (RecyclerView.n)value;
        }
        return true;
    }
}

/*
 * Builds the binding for the ben ming layout: it maps the views into an array, hands them to the
 * base class and tags the root with this binding. No variable or observable feeds any view, so
 * executeBindings only clears the dirty flag and onFieldChange has nothing to handle. The flag
 * makes hasPendingBindings report true until the first pass runs.
 */
package tarot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tarot_lib.R;

public class TarotBenMingBindingImpl extends TarotBenMingBinding  {

    /**
     * Slots 1 to 14 come from these ids; slot 0, the root, is found by its layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: initial rebind
    public long dirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.tv_top_title, 2);
        sViewsWithIds.put(R.id.tv_example, 3);
        sViewsWithIds.put(R.id.iv_top_kapa, 4);
        sViewsWithIds.put(R.id.tv_kapa_name, 5);
        sViewsWithIds.put(R.id.tv_top_des_title, 6);
        sViewsWithIds.put(R.id.tv_top_des_content, 7);
        sViewsWithIds.put(R.id.tv_bottom_title, 8);
        sViewsWithIds.put(R.id.iv_bottom_kapa, 9);
        sViewsWithIds.put(R.id.tv_bottom_kapa_name, 10);
        sViewsWithIds.put(R.id.tv_bottom_des_title, 11);
        sViewsWithIds.put(R.id.tv_bottom_des_content, 12);
        sViewsWithIds.put(R.id.recycleView, 13);
        sViewsWithIds.put(R.id.vFlNoError, 14);
    }

    public TarotBenMingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the 14 views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    // The views are looked up once and handed to the super constructor.
    private TarotBenMingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since no LiveData is bound here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (ImageView) bindings[4]
                , (NestedScrollView) bindings[1]
                , (RecyclerView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[14]
                );
        // The root must be a FrameLayout; any other root type throws ClassCastException at this
        // cast.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized(this) {
            // Replaces the initial -1 with the single rebind bit.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * With nothing to bind, a pass only resets the flag that hasPendingBindings reads.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    public boolean onFieldChange(int id, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        // Reports every variable id as set and stores nothing, so no value passed through
        // setVariable reaches a view.
        return true;
    }
}

/*
 * Binds a result layout by locating its root LinearLayout and eight identified views once, then
 * handing them to the superclass in a fixed slot order. It has no bound variables, so its
 * dirty-flag cycle only records that a rebind is pending. The constructor and invalidateAll set
 * the single flag and schedule a rebind, executeBindings clears it without touching any view, and
 * hasPendingBindings reports whether it is still set.
 */
package app.constellation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tools_lib.R;

  public class ConstellationResultBindingImpl extends ConstellationResultBinding  {

    /**
     * Maps each view id to the slot it fills in the array returned by mapBindings; slot 0 is
     * reserved for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vClChooseArea, 1);
        sViewsWithIds.put(R.id.vImgYouConstellation, 2);
        sViewsWithIds.put(R.id.vTvYouConstellationName, 3);
        sViewsWithIds.put(R.id.vTvScore, 4);
        sViewsWithIds.put(R.id.vImgPlus, 5);
        sViewsWithIds.put(R.id.vImgOtherConstellation, 6);
        sViewsWithIds.put(R.id.vTvOtherConstellationName, 7);
        sViewsWithIds.put(R.id.vRvConstellationResult, 8);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ConstellationResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 9 covers the root at slot 0 plus slots 1 to 8 listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ConstellationResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position, not in id order, so reordering the map or this list puts
        // the wrong view behind a superclass field or fails a cast.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, so it does not stay on the
        // view.
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets later lookups on the same view return this
        // instance instead of binding it again.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Concrete binding for layout hand_activity_result. The public constructor looks up the layout's
 * views once through mapBindings and passes them to the superclass. Dirty flags, guarded by this
 * object's monitor, record whether a rebind is pending. The constructor and invalidateAll set them
 * and request a rebind, executeBindings clears them without touching any view, and setVariable
 * accepts only variable id 5.
 */
package x.sysavio.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.widget.HandAiPalmistryView;
import com.velviria.textview.SuperTextView;

import app.ui.upload.UploadStateViewModel;
import omg.xingzuo.liba_base.widget.BaseTopView;
import omg.xingzuo.liba_base.widget.CommonUserView;

public class HandActivityResultBindingImpl extends HandActivityResultBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.vBaseTop, 1);
        sViewsWithIds.put(R.id.vClHeadBox, 2);
        sViewsWithIds.put(R.id.vImgHand, 3);
        sViewsWithIds.put(R.id.vHandAiHand, 4);
        sViewsWithIds.put(R.id.vStvAlert, 5);
        sViewsWithIds.put(R.id.vRvSysaVioResult, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
        sViewsWithIds.put(R.id.vCommonUserView, 8);
    }

    public final FrameLayout rootFrame;

    public HandActivityResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    // receives the views of the layout, looked up once, indexed as in sViewsWithIds
    private HandActivityResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[7]
                , (BaseTopView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (CommonUserView) bindings[8]
                , (HandAiPalmistryView) bindings[4]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[6]
                , (SuperTextView) bindings[5]
        );
        // Slot 0 holds the root, which must be a FrameLayout or this cast throws
        // ClassCastException.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Stores this binding as a tag on the root so the data binding runtime can find it from
        // the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Marks the binding clean, so hasPendingBindings returns false until invalidateAll
            // sets the flag again.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for id 5. A non-null value there that is not an UploadStateViewModel
        // throws ClassCastException at the cast.
        if (5 == variableId) {
            UploadStateViewModel state = (UploadStateViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

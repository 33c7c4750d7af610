/*
 * Shows the title of a FateAnalysisBean in the layout's title view. Setting the bean through
 * setVariable, or calling invalidateAll, sets a dirty bit and requests a rebind, and
 * executeBindings then reads the title once. The bean is not observed, so a title changed inside
 * the same bean appears only after the bean is set again or invalidateAll is called.
 */
package tarot.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tarot_lib.R;
import com.evnozo.tarot_lib.bean.FateAnalysisBean;

public class FateAnalysisBindingImpl extends FateAnalysisBinding {

    /**
     * Slot 2 is found by this id; slots 0 and 1, the root and the title, come from views tagged
     * for binding.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: fateAnalysis set, 0x4: initial rebind
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.vRvMoreList, 2);
    }

    public FateAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are looked up once and handed to the super constructor.
    private FateAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, so nothing is registered with the base class.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized(this) {
            // Sets only 0x4, which the 0x5 mask includes, so the first pass writes the title.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step keeps later changes for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String FateAnalysisAnalysisTitle = null;
        FateAnalysisBean fateAnalysis = this.fateAnalysis;

        // 0x5 is 0x1|0x4: either the bean was set or a full rebind is pending.
        if ((dirtyFlags & 0x5L) != 0) {

            boolean fateAnalysisJavaLangObjectNull = false;

            fateAnalysisJavaLangObjectNull = (fateAnalysis) != (null);
            // A null bean leaves the title null, so the view shows no text.
            if (fateAnalysisJavaLangObjectNull) {
                FateAnalysisAnalysisTitle = fateAnalysis.getTitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, FateAnalysisAnalysisTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int id, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
        // Id 3 stores the bean, marks 0x1 and schedules a rebind; an object that is not a
        // FateAnalysisBean throws ClassCastException.
        if (3 == localFieldId) {
            this.fateAnalysis = (FateAnalysisBean) object;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else if (1 == localFieldId) {
            // the activity variable is accepted but not bound to any view
            Activity activity = (Activity) object;
        } else {
            // Unknown ids report false.
            variableSet = false;
        }
        return variableSet;
    }
}

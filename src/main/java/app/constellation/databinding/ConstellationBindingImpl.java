/*
 * Binds the constellation screen's view model to its views: the self constellation fills the right
 * icon and label, and the partner constellation fills the left ones. Setting the view model, a
 * change in either LiveData, or invalidateAll each sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the object lock and refreshes
 * only the side whose bits are set. The LiveData observers are re-registered on every pass, so
 * replacing the view model moves observation to the new LiveData objects.
 */
package app.constellation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model.lifetree.ConstellationViewModel;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.ToolsConstellationBean;
import com.velviria.textview.SuperTextView;

import omg.xingzuo.liba_base.widget.BaseTopView;

import androidx.lifecycle.MutableLiveData;

public class ConstellationBindingImpl extends ConstellationBinding {

    /**
     * Maps layout ids to slots in the array built by mapBindings: slots 5 to 9 come from these
     * ids, and slots 0 to 4 come from views tagged for binding in the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: selfConstellation changed, 0x2: partnerConstellation changed, 0x4: viewModel set, 0x8: initial rebind
    public long mDirtyFlags = -1L;
    /**
     * Root layout of the inflated view, taken from slot 0.
     */
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.vBtop, 5);
        sViewsWithIds.put(R.id.vClChooseArea, 6);
        sViewsWithIds.put(R.id.vImgPlus, 7);
        sViewsWithIds.put(R.id.vRvConstellation, 8);
        sViewsWithIds.put(R.id.vStvSendToResult, 9);
    }

    /**
     * Builds a 10-slot view array from root, then hands it to the private constructor.
     */
    public ConstellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    // The views are looked up once and handed to the super constructor.
    private ConstellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two observable slots, 0 for selfConstellation and 1 for partnerConstellation,
        // the same ids used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (BaseTopView) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[8]
                , (SuperTextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        // The tags that located the root and the four bound views are cleared once the array has
        // been built.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.leftLabel.setTag(null);
        this.rightLabel.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized(this) {
            // Replaces the initial -1 with only the rebind bit, which both masks in
            // executeBindings include, so the first pass fills both sides.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Drops any pending bits in favour of 0x8, which forces both sides to refresh on the
            // next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change arriving during
            // binding sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConstellationViewModel viewModel = this.viewModel;
        String selfConstellationName = null;
        int selfConstellationImage = 0;
        String partnerConstellationName = null;
        int partnerConstellationImage = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1|0x4|0x8, so the self side refreshes when its LiveData fired, when the
            // view model was set, or on a full rebind. For example, flags of 0x2 (partner only)
            // give 0x2 & 0xd = 0, so this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelSelfConstellation = null;
                if(viewModel != null) {
                    viewModelSelfConstellation = viewModel.selfConstellation;
                }
                // Registers an observer on slot 0 for the current LiveData and replaces any
                // earlier one; passing null when there is no view model drops the registration.
                updateLiveDataRegistration(0, viewModelSelfConstellation);

                ToolsConstellationBean selfConstellation = null;
                if(viewModelSelfConstellation != null) {
                    selfConstellation = (ToolsConstellationBean) viewModelSelfConstellation.getValue();
                }
                // With no view model or no value, the name stays null and the image id stays 0.
                if (selfConstellation != null) {
                    selfConstellationName = selfConstellation.getName();
                    selfConstellationImage = selfConstellation.getImage();
                }
            }

            // 0xe is 0x2|0x4|0x8, the partner counterpart of the self mask.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelPartnerConstellation = null;
                if(viewModel != null) {
                    viewModelPartnerConstellation = viewModel.partnerConstellation;
                }
                updateLiveDataRegistration(1, viewModelPartnerConstellation);

                ToolsConstellationBean partnerConstellation = null;
                if(viewModelPartnerConstellation != null) {
                    partnerConstellation = (ToolsConstellationBean) viewModelPartnerConstellation.getValue();
                }
                if (partnerConstellation != null) {
                    partnerConstellationImage = partnerConstellation.getImage();
                    partnerConstellationName = partnerConstellation.getName();
                }
            }
        }

        // Self values go to the right-hand icon and label.
        if ((dirtyFlags & 0xdL) != 0) {
            ImageView rightIcon = this.rightIcon;
            if (rightIcon != null) {
                // An id of 0 reaches setImageResource when there is no self value, which leaves
                // the icon without a drawable.
                rightIcon.setImageResource(selfConstellationImage);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightLabel, selfConstellationName);
        }
        // Partner values go to the left-hand views; flags of 0x2 alone reach only this block.
        if ((dirtyFlags & 0xeL) != 0) {
            ImageView leftIcon = this.leftIcon;
            if (leftIcon != null) {
                leftIcon.setImageResource(partnerConstellationImage);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftLabel, partnerConstellationName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial 0x8 before the first pass runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int id, Object obj, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls; a true return tells the base class
        // to request a rebind.
        switch (id) {
        case 0:
            return onChangeViewModelSelfConstellation((MutableLiveData) obj, fieldId);
        case 1:
            return onChangeViewModelPartnerConstellation((MutableLiveData) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSelfConstellation(MutableLiveData ViewModelSelfConstellation, int fieldId) {
        // LiveData changes arrive with field id 0; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPartnerConstellation(MutableLiveData ViewModelPartnerConstellation, int fieldId) {
        // Same rule as the self handler, but it marks the partner bit.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
        // Only variable id 5 is known. The object is cast to ConstellationViewModel, so another
        // type throws ClassCastException, while null is accepted and blanks both sides on the next
        // pass.
        if (5 == localFieldId) {
            this.viewModel = (ConstellationViewModel) object;
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            // Listeners for id 5 are notified before the rebind that re-registers the LiveData
            // observers is scheduled.
            notifyPropertyChanged(5);
            super.requestRebind();
        } else {
            // Unknown ids return false and change nothing.
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Shows the text LiveData of answerModel in the layout's only bound text view. Setting
 * answerModel, a change of that LiveData, or invalidateAll each sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the lock, re-registers
 * the observer and writes the current text.
 */
package app.constellation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import app.model.lifetree.NameViewModel;

import androidx.lifecycle.MutableLiveData;

public class MagicalBallAnswerBindingImpl extends MagicalBallAnswerBinding {

    // 0x1: answer text changed, 0x2: answerModel set, 0x4: initial rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final TextView mboundView1;

    public MagicalBallAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots, both filled from views tagged in the layout: slot 0 is the root and slot 1 is
        // the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are looked up once before the super constructor runs.
    private MagicalBallAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objects) {
        // One observable slot, 0, for answerModel.text.
        super(bindingComponent, root, 1);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) objects[1];
        this.mboundView1.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(R.id.dataBinding, this);

        synchronized(this) {
            // Overwrites the initial -1 so that only the rebind bit is pending before the first
            // pass.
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
            // Clearing the flags in the same locked step keeps changes that arrive mid-pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String answerModelText = null;
        NameViewModel answerModel = this.answerModel;

        // Every bit (0x1, 0x2, 0x4) leads to the same work, so any change rereads the text.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData answerModelTextLiveData = null;
            if(answerModel != null) {
                answerModelTextLiveData = answerModel.text;
            }
            // Replaces the observer on slot 0; the LiveData is null when answerModel is null,
            // which removes the observer.
            updateLiveDataRegistration(0, answerModelTextLiveData);

            if(answerModelTextLiveData != null) {
                answerModelText = (String) answerModelTextLiveData.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or no value, the text view receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, answerModelText);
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
        switch (id) {
        case 0:
            return onChangeAnswerModel((MutableLiveData) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeAnswerModel(MutableLiveData AnswerModel, int fieldId) {
        // Only field id 0, used for LiveData changes, marks the text dirty; the true return makes
        // the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
        // Id 5 is the only variable; other ids return false. Null is accepted and blanks the text
        // on the next pass.
        if (5 == localFieldId) {
            this.answerModel = (NameViewModel) object;
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

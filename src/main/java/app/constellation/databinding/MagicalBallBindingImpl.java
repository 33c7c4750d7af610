/*
 * Binds the text LiveData of a SelectionViewModel to the answer text view of the crystal-ball
 * screen; every other view is only handed to the base class. Setting answerModel, a LiveData
 * change, or invalidateAll each sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears the bits under the lock, re-registers the observer and writes the text. Any set
 * bit triggers the same full refresh, since the screen has a single bound value.
 */
package app.constellation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.model.lifetree.SelectionViewModel;

import com.example.tools_lib.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.textview.SuperTextView;

import omg.xingzuo.liba_base.widget.BaseTopView;

import androidx.lifecycle.MutableLiveData;

public class MagicalBallBindingImpl extends MagicalBallBinding {

    /**
     * Maps layout ids to slots 2 to 12 of the array built by mapBindings; slots 0 and 1, the root
     * and the answer text, come from views tagged for binding.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: answer text changed, 0x2: answerModel set, 0x4: initial rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.vImgBg, 2);
        sViewsWithIds.put(R.id.vImgLight, 3);
        sViewsWithIds.put(R.id.vSvgaNormalLight, 4);
        sViewsWithIds.put(R.id.vImgCenterIcon, 5);
        sViewsWithIds.put(R.id.vSvgaNormalLaser, 6);
        sViewsWithIds.put(R.id.vSvgaNormalFlash, 7);
        sViewsWithIds.put(R.id.vTvMagicalAlert, 8);
        sViewsWithIds.put(R.id.vStvGetGuide, 9);
        sViewsWithIds.put(R.id.vImgDecorateTop, 10);
        sViewsWithIds.put(R.id.vImgDecorateBottom, 11);
        sViewsWithIds.put(R.id.vBtop, 12);
    }

    /**
     * Builds a 13-slot view array from root, then hands it to the private constructor.
     */
    public MagicalBallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // The views are looked up once and handed to the super constructor.
    private MagicalBallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Reserves one observable slot, 0, for answerModel.text. The casts must match the view
        // types in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
                , (BaseTopView) objects[12]
                , (ImageView) objects[2]
                , (SVGAImageView) objects[5]
                , (ImageView) objects[11]
                , (ImageView) objects[10]
                , (ImageView) objects[3]
                , (SuperTextView) objects[9]
                , (SVGAImageView) objects[7]
                , (SVGAImageView) objects[6]
                , (SVGAImageView) objects[4]
                , (TextView) objects[8]
                , (TextView) objects[1]
        );
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the root and the answer text, the two views found by tag.
        this.answerText.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized(this) {
            // Replaces the initial -1 with the rebind bit alone.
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
            // The snapshot and the reset happen together under the lock, so bits set during the
            // pass remain pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String answerModelText = null;
        SelectionViewModel answerModel = this.answerModel;

        // 0x7 covers all three bits. For example, a LiveData update sets 0x1, and 0x1 & 0x7 is
        // non-zero, so the text is reread.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData answerModelTextLiveData = null;
            if(answerModel != null) {
                answerModelTextLiveData = answerModel.text;
            }
            // Moves the slot 0 observer to the current LiveData; null removes it when there is no
            // model.
            updateLiveDataRegistration(0, answerModelTextLiveData);

            if(answerModelTextLiveData != null) {
                answerModelText = (String) answerModelTextLiveData.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // The text is null when there is no model or no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerText, answerModelText);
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
        // LiveData changes come in with field id 0; other ids return false and schedule nothing.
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
        // Id 5 is the only variable accepted; a non-SelectionViewModel object throws
        // ClassCastException.
        if (5 == localFieldId) {
            this.answerModel = (SelectionViewModel) object;
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            // Listeners for id 5 are notified before the rebind is scheduled.
            notifyPropertyChanged(5);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

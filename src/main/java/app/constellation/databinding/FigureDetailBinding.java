/*
 * Fills five TextViews from a Figure's number strings whenever the Figure is set or the whole
 * binding is invalidated. setFigure and setVariable store the Figure and raise dirty bit 0x1,
 * while the constructor and invalidateAll raise bit 0x2; each then schedules a rebind.
 * executeBindings snapshots and clears the flags under the lock, reads four getters once from the
 * stored Figure, and pushes the strings into the views.
 */
package app.constellation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.Figure;

public class FigureDetailBinding extends FigureBinding  {

    /**
     * Slots 6 to 12 hold views found by id; slots 1 to 5 are the tagged views cleared below, and
     * slot 0 is the root, 13 slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vImg, 6);
        sViewsWithIds.put(R.id.tv_example, 7);
        sViewsWithIds.put(R.id.vLlNumBoxOne, 8);
        sViewsWithIds.put(R.id.vStvSoulEagerNum, 9);
        sViewsWithIds.put(R.id.vStvFateNum, 10);
        sViewsWithIds.put(R.id.vStvLuckNum, 11);
        sViewsWithIds.put(R.id.vStvYearNum, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final TextView tvSoulEager;
    @NonNull
    public final TextView tvFate;
    @NonNull
    public final TextView tvLuck;
    @NonNull
    public final TextView tvYear;

    public FigureDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private FigureDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the superclass parameters: slot 1 is the title, and slots 10, 11, 9 and
        // 12 feed the four number views in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.velviria.textview.SuperTextView) bindings[10]
            , (com.velviria.textview.SuperTextView) bindings[11]
            , (com.velviria.textview.SuperTextView) bindings[9]
            , (com.velviria.textview.SuperTextView) bindings[12]
            );
        this.constraintRoot = (ConstraintLayout) bindings[0];
        // Each mapped view has its lookup tag cleared, so the tags used for mapping do not remain
        // on the views.
        this.constraintRoot.setTag(null);
        this.tvSoulEager = (android.widget.TextView) bindings[2];
        this.tvSoulEager.setTag(null);
        this.tvFate = (android.widget.TextView) bindings[3];
        this.tvFate.setTag(null);
        this.tvLuck = (android.widget.TextView) bindings[4];
        this.tvLuck.setTag(null);
        this.tvYear = (android.widget.TextView) bindings[5];
        this.tvYear.setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Bit 0x2 marks everything dirty, so the first executeBindings fills every view
                // even before a Figure is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        // 3 is the same property id that setFigure passes to notifyPropertyChanged; any other id
        // is rejected with false.
        if (3 == variableId) {
            setFigure((Figure) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFigure(@Nullable Figure Figure) {
        this.mFigure = Figure;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the property are notified before the rebind is scheduled, so views may
        // update after they hear of the new Figure.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a setFigure racing in afterwards raises a
            // fresh bit and gets its own pass. Example: dirty 0x1 gives 0x1 & 0x3 = 1, so the
            // texts are set; a snapshot of 0 skips both blocks.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String figureSteps = null;
        com.velviria.tools_lib.bean.Figure figure = mFigure;
        java.lang.String figureGe = null;
        java.lang.String figureShuai = null;
        java.lang.String figureSanCaiWu = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null Figure all four strings stay null, so each view is given null text
                // and shows nothing.
                if (figure != null) {
                    figureSteps = figure.getLuckCharacterNum();
                    figureGe = figure.getFortuneNum();
                    figureShuai = figure.getSpiritNum();
                    figureSanCaiWu = figure.getYearNum();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // set the text of each bound view
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSoulEager, figureShuai);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFate, figureGe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLuck, figureSteps);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYear, figureSanCaiWu);
            // The title reuses the getFortuneNum string, the same value shown in tvFate.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, figureGe);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): figure
        flag 1 (0x2L): null
    flag mapping end*/
}

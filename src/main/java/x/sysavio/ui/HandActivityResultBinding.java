/*
 * Abstract data-binding holder for layout hand_activity_result. The static inflate builds it
 * through the data binding runtime, and the subclass constructor hands in the looked-up views, of
 * which five are kept as public fields.
 */
package x.sysavio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.widget.HandAiPalmistryView;
import com.velviria.textview.SuperTextView;

import omg.xingzuo.liba_base.widget.BaseTopView;
import omg.xingzuo.liba_base.widget.CommonUserView;

public abstract class HandActivityResultBinding extends ViewDataBinding {
    @NonNull
    public final CommonUserView commonUserView;
    @NonNull
    public final HandAiPalmistryView palmistryView;
    @NonNull
    public final ImageView handImage;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final SuperTextView statusText;

    /**
     * Passes no parent and attachToParent false, so the root comes back detached and the caller
     * must add it to a hierarchy itself. The cast holds only if the runtime builds a subclass of
     * this type for the layout.
     */
    public static HandActivityResultBinding inflate(LayoutInflater inflater) {
        return (HandActivityResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hand_activity_result,
                null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * bottomLayout, topView and headBox are accepted but not stored, and localFieldCount goes to
     * the superclass unchanged.
     */
    public HandActivityResultBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bottomLayout, BaseTopView topView, ConstraintLayout headBox, CommonUserView commonUserView, HandAiPalmistryView palmistryView, ImageView handImage, RecyclerView resultList, SuperTextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.commonUserView = commonUserView;
        this.palmistryView = palmistryView;
        this.handImage = handImage;
        this.resultList = resultList;
        this.statusText = statusText;
    }
}

/*
 * Declares the answer screen's binding, with a NameViewModel slot and an inflate method that
 * returns the concrete binding for the layout, cast to this type.
 */
package app.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.lifetree.NameViewModel;

import com.example.tools_lib.R;

public abstract class MagicalBallAnswerBinding extends ViewDataBinding {


    public MagicalBallAnswerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    // 该页面的数据model
    public NameViewModel answerModel;

    /**
     * No parent is given and nothing is attached, so the caller places getRoot() itself.
     */
    public static MagicalBallAnswerBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (MagicalBallAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tools_activity_magical_ball_answer, null, false, component);
    }
}

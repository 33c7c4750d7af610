/*
 * Declares the view handles and the view-model slot for the constellation pairing screen, and
 * inflates that layout through data binding. The constructor receives views that a subclass has
 * already looked up. It keeps the two icons, the two labels, the list and the send button. The
 * viewModel field starts null and is filled by the subclass when the variable is set. inflate
 * returns the concrete binding that data binding builds for the layout, cast to this type.
 */
package app.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.lifetree.ConstellationViewModel;

import com.example.tools_lib.R;
import com.velviria.textview.SuperTextView;

import omg.xingzuo.liba_base.widget.BaseTopView;

public abstract class ConstellationBinding extends ViewDataBinding {

    // 左边的头像View
    public final ImageView leftIcon;

    // 右边的头像View
    public final ImageView rightIcon;


    // 选取星座类型的RecyclerView
    public final RecyclerView recyclerView;

    // 获取结果的View
    public final SuperTextView sendButton;

    // 左边星座名字的View
    public final TextView leftLabel;

    // 右边星座名字的View
    public final TextView rightLabel;


    /**
     * Called by the subclass with views already resolved; localFieldCount is the number of
     * observable slots the base class reserves for this binding.
     */
    public ConstellationBinding(Object bindingComponent, View root, int localFieldCount,
            BaseTopView topView, ConstraintLayout chooseLayout, ImageView leftIcon, ImageView plusIcon,
            ImageView rightIcon, RecyclerView recyclerView, SuperTextView sendButton, TextView leftLabel,
            TextView rightLabel) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.recyclerView = recyclerView;
        this.sendButton = sendButton;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    // 该页面的数据model
    public ConstellationViewModel viewModel;

    /**
     * Inflates with no parent, without attaching, and with the default binding component, so the
     * caller must add getRoot() to its own hierarchy.
     */
    public static ConstellationBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ConstellationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tools_activity_constellation, null, false, component);
    }
}

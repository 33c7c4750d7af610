/*
 * Holds the view handles for the constellation result screen and inflates its layout through data
 * binding. The constructor keeps two icons, the result list, and the title, subtitle and
 * description views supplied by the subclass that builds it. inflate returns that binding cast to
 * this type.
 */
package app.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tools_lib.R;

public abstract class ConstellationResultBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final TextView descriptionText;

    // 右边头像
    public final ImageView rightIcon;

    public final TextView subtitleText;

    public final TextView titleText;

    public final RecyclerView resultList;

    /**
     * Receives views already resolved by the subclass; localFieldCount sets how many observable
     * slots the base class reserves.
     */
    public ConstellationResultBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout startLayout, ImageView leftIcon, TextView leftLabel, ImageView rightIcon,
            RecyclerView resultList, TextView titleText, TextView subtitleText, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.resultList = resultList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Inflated with no parent and not attached, using the default binding component.
     */
    public static ConstellationResultBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ConstellationResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tools_activity_tools_constellation_result, null, false, component);
    }
}

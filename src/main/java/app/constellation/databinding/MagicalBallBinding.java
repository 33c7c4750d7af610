/*
 * Declares the view handles and the model slot for the crystal-ball screen, and inflates its
 * layout through data binding. The constructor stores the background, light and decoration images,
 * the centre icon and three animation views, the guide button and two text views, all handed in by
 * the subclass. answerModel starts null and is filled through the subclass's setVariable. inflate
 * returns the concrete binding cast to this type.
 */
package app.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.lifetree.SelectionViewModel;

import com.example.tools_lib.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.textview.SuperTextView;

import omg.xingzuo.liba_base.widget.BaseTopView;

public abstract class MagicalBallBinding extends ViewDataBinding {

    public final ImageView backgroundImage;

    public final SVGAImageView centerIcon;

    // 整体下方的装饰图
    public final ImageView decorateBottomImage;

    // 整体上方的装饰图
    public final ImageView decorateTopImage;

    public final ImageView lightImage;

    // 获取水晶球指引的按钮
    public final SuperTextView guideButton;

    public final SVGAImageView flashAnim;

    public final SVGAImageView laserAnim;

    public final SVGAImageView lightAnim;

    public final TextView alertText;

    /**
     * The subclass fills this view from the text LiveData of answerModel.
     */
    public final TextView answerText;

    /**
     * Views arrive already resolved by the subclass; _localFieldCount sets how many observable
     * slots the base class reserves.
     */
    public MagicalBallBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BaseTopView baseTopView, ImageView backgroundImage, SVGAImageView centerIcon,
            ImageView decorateBottomImage, ImageView decorateTopImage, ImageView lightImage,
            SuperTextView guideButton, SVGAImageView flashAnim, SVGAImageView laserAnim,
            SVGAImageView lightAnim, TextView alertText, TextView answerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.centerIcon = centerIcon;
        this.decorateBottomImage = decorateBottomImage;
        this.decorateTopImage = decorateTopImage;
        this.lightImage = lightImage;
        this.guideButton = guideButton;
        this.flashAnim = flashAnim;
        this.laserAnim = laserAnim;
        this.lightAnim = lightAnim;
        this.alertText = alertText;
        this.answerText = answerText;
    }

    // 该页面的数据model
    public SelectionViewModel answerModel;

    /**
     * Inflates with no parent and without attaching, using the default binding component.
     */
    public static MagicalBallBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (MagicalBallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tools_activity_megical_ball, null, false, component);
    }
}

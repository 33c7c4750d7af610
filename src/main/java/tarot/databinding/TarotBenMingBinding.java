/*
 * Declares the view handles for the tarot ben ming screen: a nested scroll view with a top and a
 * bottom section, each holding a title, a kapa icon, a kapa name and a description title and body.
 * It also holds a recycler view, an example text and noErrorLayout. The constructor stores each
 * view handed in by the subclass, and inflate inflates the layout through data binding and casts
 * the result to this type.
 */
package tarot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tarot_lib.R;

public abstract class TarotBenMingBinding extends ViewDataBinding {

  public final ImageView bottomKapaIcon;

  public final ImageView topKapaIcon;

  public final NestedScrollView nestedScroll;

  public final RecyclerView recycleView;

  public final TextView bottomDesContent;

  public final TextView bottomDesTitle;

  public final TextView bottomKapaName;

  public final TextView bottomTitle;

  public final TextView example;

  public final TextView kapaName;

  public final TextView topDesContent;

  public final TextView topDesTitle;

  public final TextView topTitle;

  public final LinearLayout noErrorLayout;

  /**
   * Views arrive already resolved; _localFieldCount sets how many observable slots the base class
   * reserves.
   */
  public TarotBenMingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomKapaIcon, ImageView topKapaIcon, NestedScrollView nestedScroll,
      RecyclerView recycleView, TextView bottomDesContent, TextView bottomDesTitle,
      TextView bottomKapaName, TextView bottomTitle, TextView example, TextView kapaName,
      TextView topDesContent, TextView topDesTitle, TextView topTitle, LinearLayout noErrorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomKapaIcon = bottomKapaIcon;
    this.topKapaIcon = topKapaIcon;
    this.nestedScroll = nestedScroll;
    this.recycleView = recycleView;
    this.bottomDesContent = bottomDesContent;
    this.bottomDesTitle = bottomDesTitle;
    this.bottomKapaName = bottomKapaName;
    this.bottomTitle = bottomTitle;
    this.example = example;
    this.kapaName = kapaName;
    this.topDesContent = topDesContent;
    this.topDesTitle = topDesTitle;
    this.topTitle = topTitle;
    this.noErrorLayout = noErrorLayout;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  public static TarotBenMingBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (TarotBenMingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tarot_fragment_ben_ming, null, false, component);
  }
}

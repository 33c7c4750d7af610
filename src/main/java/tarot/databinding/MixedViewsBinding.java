/*
 * Collects, for view binding, the views of a layout that has a list container, two SuperTextView
 * buttons, and a title and a description text. getRoot returns the root constraint layout passed
 * to the constructor.
 */
package tarot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.textview.SuperTextView;

public final class MixedViewsBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootLayout;

  public final LinearLayout listLayout;

  public final SuperTextView firstButton;

  public final SuperTextView secondButton;

  public final TextView titleText;

  public final TextView descText;

  /**
   * Keeps the root, the list layout, both buttons and both texts as fields.
   */
  public MixedViewsBinding(ConstraintLayout rootLayout, ConstraintLayout innerLayout,
      ImageView iconImage, LinearLayout listLayout, SuperTextView firstButton,
      SuperTextView secondButton, TextView titleText, TextView descText) {
    this.rootLayout = rootLayout;
    this.listLayout = listLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.descText = descText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}

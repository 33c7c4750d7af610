/*
 * Holds a linear root layout with an icon and a label for view binding; getRoot returns the layout
 * passed to the constructor.
 */
package tarot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageTextBinding implements androidx.viewbinding.ViewBinding {

  public final LinearLayout rootLayout;

  public final ImageView iconImage;

  public final TextView labelText;

  public ImageTextBinding(LinearLayout rootLayout, ImageView iconImage, TextView labelText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
